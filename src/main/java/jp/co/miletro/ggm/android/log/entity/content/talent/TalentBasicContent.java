/*
 * Log content that carries only a talent ID, which Jackson writes under the key talentId and
 * toDebugString prints in brackets.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * タレントデータにおける基本のコンテント
 */
public class TalentBasicContent extends ContentBase {

    @JsonProperty("talentId")
    private String mTalentId;

    public TalentBasicContent(String talentId) {
        mTalentId = talentId;
    }

    @Override
    public String toDebugString() {
        // A null ID prints as the text null, e.g. "[talentId=null]".
        return new StringBuilder("[talentId=").append(mTalentId)
                .append("]")
                .toString();
    }
}
