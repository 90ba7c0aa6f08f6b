package ads.mediation.sdk.error;

/**
 * Stand-in for the ironSource SDK's error (a code and a message), which no registry serves.
 */
public class AdError2 {
    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
