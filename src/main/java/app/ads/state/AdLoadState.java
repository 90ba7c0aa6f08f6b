/*
 * Mutable holder of load state: lists of AdFormatInfo entries, format codes and error codes, an
 * optional AdStateHolder for the active ad, and three flags.
 */
package app.ads.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class AdLoadState {

    @NonNull
    public List<AdFormatInfo> adList;
    @NonNull
    public List<Integer> formats;

    /** The detailed error codes (t.errorId) that are not uploaded. */
    @NonNull
    public List<Integer> errorCodes;
    @Nullable
    public AdStateHolder activeAd;
    public boolean isLoaded;
    public boolean isPlaying;
    public boolean isMuted;
}
