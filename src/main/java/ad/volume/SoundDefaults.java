/*
 * An immutable pair of sound modes, the app's and the user's, that EventQueue copies into a new
 * VolumeState.
 */
package ad.volume;

/**
 * The sound settings an ad starts from: the app's and the user's (see VolumeState).
 */
public final class SoundDefaults {

    public final int appSoundMode;
    public final int userSoundMode;

    public SoundDefaults(int appSoundMode, int userSoundMode) {
        this.appSoundMode = appSoundMode;
        this.userSoundMode = userSoundMode;
    }
}
