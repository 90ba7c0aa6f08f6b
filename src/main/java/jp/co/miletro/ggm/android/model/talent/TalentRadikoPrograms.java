/*
 * Radio programme result for a talent: a count plus the programme list, both read through getters.
 */
package jp.co.miletro.ggm.android.model.talent;

import java.util.ArrayList;

public class TalentRadikoPrograms {
    public int getResultCount() { return result_count; }
    public ArrayList<TalentRadikoProgramsDetail> getTalentEventList() { return programs; }

    private int result_count;
    private ArrayList<TalentRadikoProgramsDetail> programs;
}
