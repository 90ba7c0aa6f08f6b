/*
 * An immutable set of four sound modes; isSoundEnabled resolves them in priority order.
 */
package ad.volume;

/**
 * The sound settings of an ad, each 1 (unset), 2 (on) or 3 (off): the ad's own toggle (soundMode)
 * comes first, then the user's, the slot's (mediaSoundMode) and the app's setting.
 */
public final class VolumeState {

    public final int soundMode;
    public final int appSoundMode;
    public final int mediaSoundMode;
    public final int userSoundMode;

    public VolumeState(int soundMode, int appSoundMode, int mediaSoundMode, int userSoundMode) {
        this.soundMode = soundMode;
        this.appSoundMode = appSoundMode;
        this.mediaSoundMode = mediaSoundMode;
        this.userSoundMode = userSoundMode;
    }

    /** The first mode that is set decides; with none set the ad plays muted. */
    public final boolean isSoundEnabled() {
        // Example: soundMode 1, userSoundMode 3 and appSoundMode 2 stop at the user's 3 and return
        // false. Any value other than 1 or 2 also counts as off.
        for (int mode : new int[]{this.soundMode, this.userSoundMode, this.mediaSoundMode, this.appSoundMode}) {
            if (mode != 1) {
                return mode == 2;
            }
        }
        return false;
    }
}
