/*
 * Same program-guide fields as EpgContent plus a "changed" flag, logged when a guide selection is
 * made. The constructor stores its arguments unchanged, Jackson serializes them, and toDebugString
 * renders them for debugging.
 */
package jp.co.miletro.ggm.android.log.entity.content.epg;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

public class EpgSelectContent extends ContentBase {

    @JsonProperty("siType")
    private int mSiType;

    @JsonProperty("csGenre")
    private Integer mCsGenreId;

    @JsonProperty("area")
    private int mArea;

    @JsonProperty("programDate")
    private String mProgramDateString;

    @JsonProperty("dateIndex")
    private int mDateIndex;

    /**
     * Serialized as "changed"; its value is whatever the caller passes in.
     */
    @JsonProperty("changed")
    private boolean mChanged;

    public EpgSelectContent(int siType, Integer csGenreId, int areaId, String progDateString, int dateIndex, boolean changed) {
        mSiType = siType;
        mProgramDateString = progDateString;
        mArea = areaId;
        mCsGenreId = csGenreId;
        mDateIndex = dateIndex;
        mChanged = changed;
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        // Only the nullable CS genre is conditional; the "changed" flag is always appended last.
        if (mCsGenreId != null) {
            s.append(", csGenre="); s.append(mCsGenreId);
        }
        s.append(", area="); s.append(mArea);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", dateIndex="); s.append(mDateIndex);
        s.append(", changed="); s.append(mChanged);
        s.append("]");
        return s.toString();
    }
}
