/*
 * Receives a single result value of type T through onResult.
 */
package i.e.a.i0.looper;

public interface ResultCallback<T> {
    void onResult(T t);
}
