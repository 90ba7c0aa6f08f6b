/*
 * Records that a screen was shown, with a required screen id and an optional origin action and
 * elapsed time in milliseconds. The constructor sets the id, and two chained setters, which return
 * this, fill the optional values. toDebugString prints the id and each optional value that is
 * non-null.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * 画面が表示された際のコンテンツ。
 */
public class ScreenContent extends ContentBase {

    private static final String KEY_SCREEN_ID = "screenId";
    /**
     * Unlike the event tap contents, this key is "fromAction", and the value is a free string from
     * the caller.
     */
    private static final String KEY_FROM_ACTION = "fromAction";
    private static final String KEY_ELAPSED = "elapsed";

    @JsonProperty(KEY_SCREEN_ID)
    private Integer mScreenId;

    @JsonProperty(KEY_FROM_ACTION)
    private String mFromAction;

    @JsonProperty(KEY_ELAPSED)
    private Long mElapsedMilliSec;

    public ScreenContent(Integer screenId) {
        mScreenId = screenId;
    }

    public ScreenContent addElapsedMilliSec(Long elapsedMilliSec) {
        mElapsedMilliSec = elapsedMilliSec;
        return this;
    }

    /**
     * Returns this, e.g. new ScreenContent(4).addFromAction("menu").addElapsedMilliSec(90L).
     */
    public ScreenContent addFromAction(String fromAction) {
        mFromAction = fromAction;
        return this;
    }

    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_SCREEN_ID).append("=").append(mScreenId);

        // Optional values are skipped when null, so a bare id gives [screenId=4].
        if (mFromAction != null) {
            builder.append(", ")
                    .append(KEY_FROM_ACTION).append("=").append(mFromAction);
        }

        if (mElapsedMilliSec != null) {
            builder.append(", ")
                    .append(KEY_ELAPSED).append("=").append(mElapsedMilliSec);
        }

        builder.append("]");

        return builder.toString();
    }
}
