package ad.view;

/**
 * Marks a layout that shows an ad's custom-layout elements around the ad view.
 */
public interface AdController {
}
