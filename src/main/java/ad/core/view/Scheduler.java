package ad.core.view;

/**
 * Scheduler handed to a spot when it is shown (AdSpot.scheduler); nothing here calls it.
 */
public class Scheduler {
}
