package sdk.auction;

/**
 * Stand-in for the ironSource SDK's banner size, which no registry serves: a description with a
 * width and a height in dp.
 */
public class AdSize2 {
    public static final AdSize2 DEFAULT = new AdSize2("BANNER", 320, 50);

    public final String description;
    public final int width;
    public final int height;

    public AdSize2(String description, int width, int height) {
        this.description = description;
        this.width = width;
        this.height = height;
    }
}
