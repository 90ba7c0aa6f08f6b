/*
 * Passes a date picked on the birthday registration screen to BirthdayPickerDialog.submitBirthday,
 * together with a BirthdayDetailNavigator built for the same activity.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Objects;

import app.dialogs.BirthdayPickerDialog;
import jp.co.miletro.ggm.android.activity.HoroscopeBirthdayRegistrationActivity;

public final class HoroscopeBirthdayDateListener implements DatePickerDialog.OnDateSetListener {

    public final HoroscopeBirthdayRegistrationActivity activity;

    public HoroscopeBirthdayDateListener(
            HoroscopeBirthdayRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // A null activity fails here with NullPointerException before the navigator is built.
        Objects.requireNonNull(this.activity);
        var result = new BirthdayDetailNavigator(this.activity);
        // monthOfYear is DatePicker's zero-based month (January is 0) and is passed on unchanged.
        BirthdayPickerDialog.submitBirthday(result, year, monthOfYear, dayOfMonth);
    }

}
