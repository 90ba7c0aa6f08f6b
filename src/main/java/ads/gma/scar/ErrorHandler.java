/*
 * Generic error sink whose type bound limits it to ScarError implementations.
 */
package ads.gma.scar;

public interface ErrorHandler<T extends ScarError> {
    void handleError(T error);
}
