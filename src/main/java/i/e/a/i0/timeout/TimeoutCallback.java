/*
 * A marker with no methods; TimeoutRunnable casts a registered callback to AdController2.
 */
package i.e.a.i0.timeout;

public interface TimeoutCallback {
}
