package app.ads.state;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdFormat;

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
}
