/*
 * Jackson target for a set of reminders: program IDs under pids, talent IDs under talentsIds, and
 * ReminderEvent entries under programs. The getters return the lists themselves, so callers share
 * them, and a missing key leaves a list null.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class AllReminders {

    @JsonProperty("pids")
    private ArrayList<Integer> mProgramIdList;

    @JsonProperty("talentsIds")
    private ArrayList<String> mTalentIdList;

    @JsonProperty("programs")
    private ArrayList<ReminderEvent> mEventList;

    public ArrayList<ReminderEvent> getEventList() {
        return mEventList;
    }

    public ArrayList<Integer> getProgramIdList() {
        return mProgramIdList;
    }

    public ArrayList<String> getTalentIdList() {
        return mTalentIdList;
    }
}
