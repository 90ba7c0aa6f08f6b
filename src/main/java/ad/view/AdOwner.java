/*
 * Marker type held by AdWebViewClient, which casts it to AdLayout2.
 */
package ad.view;

public interface AdOwner {
}
