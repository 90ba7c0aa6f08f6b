/*
 * Carries an Fl id plus two optional elapsed times in milliseconds as a Jackson log content. The
 * id is set at construction, and the two chained setters, which return this, fill the elapsed
 * values in any order. toDebugString always shows the id and adds each elapsed value only when it
 * is set.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * 下位画面の経過時間を表現するコンテンツ。
 */
public class FlContent extends ContentBase {

    private static final String KEY_FL_ID = "flId";
    private static final String KEY_ELAPSED = "elapsedFromStart";
    private static final String KEY_ELAPSED_FROM_DISPLAY = "elapsedFromDisplay";

    /**
     * Boxed Integer, so it may be null; the debug line then shows flId=null.
     */
    @JsonProperty(KEY_FL_ID)
    private Integer mFlId;

    @JsonProperty(KEY_ELAPSED)
    private Long mElapsedMilliSecFromStart;

    @JsonProperty(KEY_ELAPSED_FROM_DISPLAY)
    private Long mElapsedMilliSecFromDisplay;

    public FlContent(Integer flId) {
        mFlId = flId;
    }


    /**
     * Returns this for chaining, e.g. new
     * FlContent(3).addElapsedMilleSecFromStart(120L).addElapsedMilliSecFromDisplay(40L).
     */
    public FlContent addElapsedMilleSecFromStart(Long elapsed) {
        mElapsedMilliSecFromStart = elapsed;
        return this;
    }

    public FlContent addElapsedMilliSecFromDisplay(Long elapsedMilliSecFromDisplay) {
        mElapsedMilliSecFromDisplay = elapsedMilliSecFromDisplay;
        return this;
    }

    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_FL_ID).append("=").append(mFlId);

        // A null elapsed value is skipped, so with only the id set the output is [flId=3].
        if (mElapsedMilliSecFromStart != null) {
            builder.append(", ")
                    .append(KEY_ELAPSED).append("=").append(mElapsedMilliSecFromStart);
        }

        if (mElapsedMilliSecFromDisplay != null) {
            builder.append(", ")
                    .append(KEY_ELAPSED_FROM_DISPLAY).append("=").append(mElapsedMilliSecFromDisplay);
        }

        builder.append("]");

        return builder.toString();
    }
}
