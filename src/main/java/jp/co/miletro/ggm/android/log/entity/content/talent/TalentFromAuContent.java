/*
 * Log content that pairs an auTvTalentId with an error flag and an optional talentId. Jackson
 * writes all three under their annotated keys, with withError as a JSON boolean.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * AUからきた情報を送るタレントデータの
 * コンテント
 */
public class TalentFromAuContent extends ContentBase {

    @JsonProperty("auTvTalentId")
    private String mAuTalentId;

    @JsonProperty("withError")
    private boolean mWithError;

    @JsonProperty("talentId")
    private String mTalentId;

    public TalentFromAuContent(
            String auTvTalentId,
            boolean withError,
            String talentId) {
        mAuTalentId = auTvTalentId;
        mWithError = withError;
        mTalentId = talentId;
    }

    @Override
    public String toDebugString() {
        // The flag prints as true or false, e.g. "[auTvTalentId=x, withError=true".
        StringBuilder builder = new StringBuilder("[auTvTalentId=").append(mAuTalentId)
                .append(", withError=").append(mWithError)
                ;

        // The talentId part is left out of the debug text when it is null, giving
        // "[auTvTalentId=x, withError=false]".
        if (mTalentId != null) {
            builder.append(", talentId=").append(mTalentId);
        }

        return builder.append("]")
                .toString();
    }
}
