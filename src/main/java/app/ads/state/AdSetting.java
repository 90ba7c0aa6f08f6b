/*
 * Mutable pair of a label and an enabled flag; AdStateHolder may hold one.
 */
package app.ads.state;

import androidx.annotation.NonNull;

public final class AdSetting {
    @NonNull
    public String label;
    public boolean enabled;
}
