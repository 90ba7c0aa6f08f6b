/*
 * Wraps the JSON "reminderPrograms" array of ReminderEvent entries.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ReminderEventList {

    @JsonProperty("reminderPrograms")
    private ArrayList<ReminderEvent> mReminderEvents;

    /**
     * Despite its name, this getter returns the reminderPrograms list, and returns it as held.
     */
    public ArrayList<ReminderEvent> getProgramEvents() {
        return mReminderEvents;
    }
}
