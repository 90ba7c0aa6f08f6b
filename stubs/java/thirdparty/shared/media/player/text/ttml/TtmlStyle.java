/*
 * Stand-in for the media player's TTML style, which the served library keeps private: a set of
 * style attributes that ads.integration.AdIntegrationUtils chains from the referenced styles.
 */
package thirdparty.shared.media.player.text.ttml;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class TtmlStyle {
    public final Map<String, Object> attributes = new HashMap<>();

    /** Takes each attribute this style does not set from the given style. */
    public TtmlStyle chain(@Nullable TtmlStyle ancestor) {
        if (ancestor != null) {
            for (Map.Entry<String, Object> e : ancestor.attributes.entrySet()) {
                attributes.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return this;
    }
}
