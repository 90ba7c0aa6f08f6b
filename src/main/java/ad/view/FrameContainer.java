package ad.view;

/**
 * Marks the owner of an ad's frames (the controller).
 */
public interface FrameContainer {
}
