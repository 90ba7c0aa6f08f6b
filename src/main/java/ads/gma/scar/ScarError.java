/*
 * Marker type with no members, used as the bound for ErrorHandler.
 */
package ads.gma.scar;

public interface ScarError {
}
