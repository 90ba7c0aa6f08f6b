package app.ads.state;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdFormat;

import ad.playback.core.internal.state.AdViewConfig;

import java.util.List;

/**
 * Mutable format description. The numbers default to zero until they are set.
 */
public final class AdFormatInfo {

    @NonNull
    public String name;
    public double duration;
    public double ratio;
    @NonNull
    public int priority;
    public boolean isSkippable;
    public boolean isAutoPlay;
    @NonNull
    public List<FiveAdFormat> supportedFormats;
    /** Whether a custom-layout banner may be shown in the slot. */
    public boolean layoutEnabled;
    /** Whether the slot always asks the server instead of picking a cached ad. */
    public boolean alwaysFetch;
    /** The slot's sound mode (see VolumeState). */
    public int soundMode;
    /** How the slot's ads are drawn and measured. */
    public AdViewConfig viewConfig;
}
