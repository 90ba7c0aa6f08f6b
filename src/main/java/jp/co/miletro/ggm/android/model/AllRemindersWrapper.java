/*
 * Outer JSON object whose reminders key holds the AllReminders payload; the getter returns null
 * when that key is absent.
 */
package jp.co.miletro.ggm.android.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AllRemindersWrapper {

    @JsonProperty("reminders")
    private AllReminders mAllReminders;

    public AllReminders getAllReminders() {
        return mAllReminders;
    }
}
