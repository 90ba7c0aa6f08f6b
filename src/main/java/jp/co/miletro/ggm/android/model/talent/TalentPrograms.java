/*
 * Talent programme list response, with the total as text and the items list.
 */
package jp.co.miletro.ggm.android.model.talent;

import java.util.ArrayList;

public class TalentPrograms {

    public String total;

    public TalentProgramsDetailList items;

    /**
     * Parses total on each call. A null or non-numeric value throws NumberFormatException.
     */
    public int getResultCount() { return Integer.parseInt(total); }
    public ArrayList<TalentProgramsDetail> getTalentProgramsDetailList() { return items; }
}
