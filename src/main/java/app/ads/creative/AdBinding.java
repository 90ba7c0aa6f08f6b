/*
 * Holds a button's size relative to the screen for both orientations; each height is multiplied by
 * the resulting width, not by the screen height. Example: portraitWidth 0.2 and portraitHeight 0.5
 * on a 1000-px-wide screen give 200 by 100 px.
 */
package app.ads.creative;

/**
 * Where an overlay button sits: its width as a fraction of the screen width and its height as a
 * ratio of that width, for each orientation.
 */
public final class AdBinding {
    public final double portraitWidth;
    public final double portraitHeight;
    public final double landscapeWidth;
    public final double landscapeHeight;

    public AdBinding(double portraitWidth, double portraitHeight, double landscapeWidth, double landscapeHeight) {
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;
    }
}
