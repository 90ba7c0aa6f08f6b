/*
 * Receives pause and resume from the host's lifecycle, each a call with no arguments and no
 * result.
 */
package ad.sdk.view.core.visibility;

/**
 * Told when the host's lifecycle pauses or resumes (VisibilityTracker implements it).
 */
public interface VisibilityCallback {
    void pause();

    void resume();
}
