/*
 * Links a talent to a group. Jackson fills the private fields from the JSON keys named in
 * @JsonProperty, and the getters expose them. The created and updated times are kept as raw
 * strings.
 */
package jp.co.miletro.ggm.android.model.talent;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TalentGroupMember {

    @JsonProperty("id")
    private int mTalentGroupMemberId;

    @JsonProperty("created_at")
    private String mCreatedDateString;

    @JsonProperty("updated_at")
    private String mUpdatedDateString;

    @JsonProperty("talent_master_information_id")
    private int mTalentGroupId;

    /**
     * Bound to the camel-case key talentId, unlike the snake-case keys of the other fields.
     */
    @JsonProperty("talentId")
    private int mTalentId;

    public String getCreatedDateString() {
        return mCreatedDateString;
    }

    public int getTalentGroupId() {
        return mTalentGroupId;
    }

    public int getTalentGroupMemberId() {
        return mTalentGroupMemberId;
    }

    public int getTalentId() {
        return mTalentId;
    }

    public String getUpdatedDateString() {
        return mUpdatedDateString;
    }
}
