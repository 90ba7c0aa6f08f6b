/*
 * Stand-in for the media player's test for embedded font-size spans in subtitle text, which the
 * served library keeps private: true for the size spans ads.integration.AdIntegrationUtils removes.
 */
package thirdparty.shared.media.player.text;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import com.google.common.base.Predicate;

public final class SpanRemovalPredicate implements Predicate<Object> {
    public static final SpanRemovalPredicate INSTANCE = new SpanRemovalPredicate();

    @Override
    public boolean apply(Object span) {
        return span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan;
    }
}
