/*
 * After the birthday picker saves, recreates the horoscope detail activity so its views are built
 * again from scratch.
 */
package app.ui.listeners;

import app.dialogs.BirthdayPickerDialog;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;

public class HoroscopeRecreateCallback implements BirthdayPickerDialog.BirthdaySavedListener {
    public final HoroscopeDetailActivity activity;

    public HoroscopeRecreateCallback(HoroscopeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved() {
        activity.recreate();
    }
}
