/*
 * Carries how long the app took to reach the foreground, in milliseconds, written under the
 * "elapsed" key.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * アプリがフォアグラウンドになった際の経過時間を表現するコンテンツ。
 */
public class ForegroundContent extends ContentBase {

    private static final String KEY_ELAPSED = "elapsed";

    @JsonProperty(KEY_ELAPSED)
    private Long mElapsedMilliSec;

    public ForegroundContent(Long elapsedMilliSec) {
        mElapsedMilliSec = elapsedMilliSec;
    }

    @Override
    public String toDebugString() {
        // Returns null, not an empty "[]", when no elapsed value was given, so callers must handle
        // a null debug string.
        if (mElapsedMilliSec != null) {
            StringBuilder builder = new StringBuilder("[")
                    .append(KEY_ELAPSED).append("=").append(mElapsedMilliSec).append("]");

            return builder.toString();
        } else {
            return null;
        }
    }
}
