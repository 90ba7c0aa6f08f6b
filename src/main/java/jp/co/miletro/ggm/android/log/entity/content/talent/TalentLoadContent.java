/*
 * Log content for a talent load: the talent ID plus the parameters of the load's source, flattened
 * into one JSON string.
 */
package jp.co.miletro.ggm.android.log.entity.content.talent;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.Gson;

import java.util.Map;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

/**
 * タレント情報を読み込むイベント
 */
public class TalentLoadContent extends ContentBase {

    @JsonProperty("talentId")
    private String mTalentId;

    @JsonProperty("fromParam")
    private String mFromParam;

    // コンストラクタ
    public TalentLoadContent(
            String talentId,
            Map<String, String> fromParam) {
        mTalentId = talentId;
        // Gson turns the map into JSON text at construction, so fromParam is written as a string
        // value, not a nested object. For example {tab=home} becomes {"tab":"home"}, and a null
        // map stays null.
        mFromParam = (fromParam != null) ? new Gson().toJson(fromParam) : null;
    }

    @Override
    public String toDebugString() {
        return new StringBuilder("[talentId=").append(mTalentId)
                .append(", fromParam=").append(mFromParam)
                .append("]")
                .toString();
    }
}
