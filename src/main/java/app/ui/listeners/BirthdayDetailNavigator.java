/*
 * After the birthday picker reports a saved birthday, opens the horoscope detail screen from the
 * registration activity.
 */
package app.ui.listeners;

import android.content.Intent;

import app.dialogs.BirthdayPickerDialog;
import jp.co.miletro.ggm.android.activity.HoroscopeBirthdayRegistrationActivity;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;

public class BirthdayDetailNavigator implements BirthdayPickerDialog.BirthdaySavedListener {
    public final HoroscopeBirthdayRegistrationActivity activity;

    public BirthdayDetailNavigator(HoroscopeBirthdayRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved() {
        // The intent carries no extras, and the registration activity is not finished, so it stays
        // on the back stack below the detail screen.
        Intent intent = new Intent(activity, HoroscopeDetailActivity.class);
        activity.startActivity(intent);
    }
}
