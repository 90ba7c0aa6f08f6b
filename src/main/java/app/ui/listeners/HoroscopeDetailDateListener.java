/*
 * Passes a date picked on the horoscope detail screen to BirthdayPickerDialog.submitBirthday, with
 * a HoroscopeRecreateCallback built for the same activity.
 */
package app.ui.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Objects;

import app.dialogs.BirthdayPickerDialog;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;

public final class HoroscopeDetailDateListener implements DatePickerDialog.OnDateSetListener {

    public final HoroscopeDetailActivity activity;

    public HoroscopeDetailDateListener(HoroscopeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Objects.requireNonNull(this.activity);
        var result = new HoroscopeRecreateCallback(this.activity);
        // The month arrives zero-based from DatePicker and is forwarded as is; a null activity has
        // already failed in requireNonNull.
        BirthdayPickerDialog.submitBirthday(result, year, monthOfYear, dayOfMonth);
    }

}
