/*
 * Jackson-bound container whose @JsonProperty annotations map the JSON keys pids, programs and
 * talentsIds onto three lists, two of Integer ids and one of ReminderProgramsItem entries. A key
 * absent from the input leaves its list null, and the getters return the live lists, so edits
 * through them change this object.
 */
package jp.co.miletro.ggm.android.model.favorite;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class Reminders {

    @JsonProperty("pids")
    private ArrayList<Integer> pids;

    @JsonProperty("programs")
    private ArrayList<ReminderProgramsItem> programs;

    @JsonProperty("talentsIds")
    private ArrayList<Integer> talentsIds;



    public ArrayList<Integer> getPids() {
        return pids;
    }

    public ArrayList<ReminderProgramsItem> getPrograms() {
        return programs;
    }

    public ArrayList<Integer> getTalentsIds() {
        return talentsIds;
    }

    public void setPids(ArrayList<Integer> pids) {
        this.pids = pids;
    }

    public void setPrograms(ArrayList<ReminderProgramsItem> programs) {
        this.programs = programs;
    }

    public void setTalentsIds(ArrayList<Integer> talentsIds) {
        this.talentsIds = talentsIds;
    }
}
