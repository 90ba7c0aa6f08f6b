/*
 * Typed ArrayList of TalentProgramsDetail, which holds the items of a TalentPrograms response.
 */
package jp.co.miletro.ggm.android.model.talent;

import java.util.ArrayList;

public class TalentProgramsDetailList extends ArrayList<TalentProgramsDetail> {

    public TalentProgramsDetailList() {
    }
}
