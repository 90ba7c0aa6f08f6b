/*
 * Carries a Pj id plus two optional elapsed times in milliseconds, for a top-level screen, as a
 * Jackson log content. The id comes from the constructor, and the two chained setters, which
 * return this, fill the elapsed values. toDebugString always shows the id and appends each elapsed
 * value only when it is non-null.
 */
package jp.co.miletro.ggm.android.log.entity.content.platform;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * 上位画面での経過時間を表現するコンテンツ。
 */
public class PjContent extends ContentBase {

    private static final String KEY_PJ_ID = "pjId";
    private static final String KEY_ELAPSED = "elapsedFromStart";
    private static final String KEY_ELAPSED_FROM_DISPLAY = "elapsedFromDisplay";

    /**
     * Boxed Integer; a null id prints as pjId=null.
     */
    @JsonProperty(KEY_PJ_ID)
    private Integer mPjId;

    @JsonProperty(KEY_ELAPSED)
    private Long mElapsedMilliSecFromStart;

    @JsonProperty(KEY_ELAPSED_FROM_DISPLAY)
    private Long mElapsedMilliSecFromDisplay;


    public PjContent(Integer pjId) {
        mPjId = pjId;
    }


    /**
     * Returns this, so it can be chained with addElapsedMilliSecFromStart in either order.
     */
    public PjContent addElapsedMilliSecFromDisplay(Long elapsedMilliSec) {
        mElapsedMilliSecFromDisplay = elapsedMilliSec;
        return this;
    }

    public PjContent addElapsedMilliSecFromStart(Long elapsedMilliSec) {
        mElapsedMilliSecFromStart = elapsedMilliSec;
        return this;
    }

    @Override
    public String toDebugString() {
        StringBuilder builder = new StringBuilder("[")
                .append(KEY_PJ_ID).append("=").append(mPjId);

        // Example: new PjContent(5).addElapsedMilliSecFromStart(300L) prints [pjId=5,
        // elapsedFromStart=300], with the display value omitted.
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
