/*
 * Wraps an ArrayList of ReminderBangumi in a private field that starts null.
 */
package jp.co.miletro.ggm.android.model.favorite;

import java.util.ArrayList;

/**
 * リマインダーの一覧
 */
public class ReminderBangumiList {
    private ArrayList<ReminderBangumi> reminderPrograms;
}
