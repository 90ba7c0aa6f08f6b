package ad.core.view;

/**
 * Timer handed to a spot when it is shown (AdSpot.timer); nothing here calls it.
 */
public class AdTimer {
}
