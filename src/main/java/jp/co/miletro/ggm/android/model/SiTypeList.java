/*
 * Holds the SiType values of one search and joins their numeric values into a single query string.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.enums.SiType;

/**
 * SiTypes for a search query.
 */
@SuppressWarnings("serial")
public class SiTypeList extends ArrayList<SiType> {

    /** The values joined by commas, e.g. [DTTB, BS] gives "3,1"; empty gives "". */
    public String toCommaSeparatedString() {
        StringBuilder sb = new StringBuilder();
        for (SiType siType : this) {
            // The comma goes before every value except the first, so no separator is left
            // trailing.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(siType.getValue());
        }
        return sb.toString();
    }
}
