/*
 * Jackson reads ggm_talent_id into an int. getTalentId returns it as text, or null when it is 0 or
 * below.
 */
package jp.co.miletro.ggm.android.model.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuTalent{

    @JsonProperty("ggm_talent_id")
    private int mTalentId;

    public String getTalentId() {
        return mTalentId > 0 ? String.valueOf(mTalentId) : null;
    }
}
