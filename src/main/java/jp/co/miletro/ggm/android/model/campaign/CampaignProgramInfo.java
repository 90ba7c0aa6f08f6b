/*
 * Jackson-bound campaign program data whose getters never return null. A missing list, title or
 * colour is replaced on first read by a default that is stored back into the field.
 */
package jp.co.miletro.ggm.android.model.campaign;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class CampaignProgramInfo {
    @JsonProperty("program_ids")
    private ArrayList<String> mProgramIdList;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("title_color")
    private String mTitleColor;

    public ArrayList<String> getProgramIdList() {
        // The empty list created here is kept in the field, so items a caller adds to it persist
        // in this object.
        if(mProgramIdList == null){
            mProgramIdList = new ArrayList<>();
        }
        return mProgramIdList;
    }

    public String getTitle() {
        if(mTitle == null){
            mTitle = "";
        }
        return mTitle;
    }

    public String getTitleColor() {
        // White, in #RRGGBB form, is the fallback colour when none was supplied.
        if(mTitleColor == null){
            mTitleColor = "#FFFFFF";
        }
        return mTitleColor;
    }
}
