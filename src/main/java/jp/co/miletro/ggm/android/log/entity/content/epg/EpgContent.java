/*
 * Records which program-guide listing was shown: the si type, optional CS genre, area, program
 * date and date index. Jackson serializes these for a log record's content, and toDebugString
 * renders them for debugging.
 */
package jp.co.miletro.ggm.android.log.entity.content.epg;

import com.fasterxml.jackson.annotation.JsonProperty;

import jp.co.miletro.ggm.android.log.entity.content.ContentBase;

public class EpgContent extends ContentBase {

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
     * The values are stored as passed in, with no checks; only csGenreId may be null.
     */
    public EpgContent(int siType, Integer csGenreId, int areaId, String progDateString, int dateIndex) {
        mSiType = siType;
        mProgramDateString = progDateString;
        mArea = areaId;
        mCsGenreId = csGenreId;
        mDateIndex = dateIndex;
    }

    @Override
    public String toDebugString() {
        StringBuilder s = new StringBuilder("[");
        s.append("siType="); s.append(mSiType);
        // The CS genre is optional, so it is left out of the output when null rather than printed
        // as "null".
        if (mCsGenreId != null) {
            s.append(", csGenre="); s.append(mCsGenreId);
        }
        s.append(", area="); s.append(mArea);
        s.append(", programDate="); s.append(mProgramDateString);
        s.append(", dateIndex="); s.append(mDateIndex);
        s.append("]");
        return s.toString();
    }
}
