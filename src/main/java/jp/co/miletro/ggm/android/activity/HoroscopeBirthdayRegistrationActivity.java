/*
 * Shows a button that logs a tap event and opens a birthday date picker, and logs a screen view on
 * each start. The picked date goes to HoroscopeBirthdayDateListener, which is built with this
 * activity.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import java.util.HashMap;

import jp.co.miletro.ggm.android.log.entity.CalraLin;

import app.ui.listeners.HoroscopeBirthdayDateListener;
import app.calralin.ActionLogUploader;
import app.dialogs.BirthdayPickerDialog;
import app.push.util.PushHelper;
import app.util.text.TextHelpers;

public class HoroscopeBirthdayRegistrationActivity extends ActivityBase {
    public Button birthdayButton;
    /**
     * Created by a field initializer before onCreate runs, and handed to the picker on every tap.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new HoroscopeBirthdayDateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_horoscope_birthday_registration);

        birthdayButton = findViewById(R.id.birthdayRegistrationButton);

        birthdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged before the dialog opens.
                HashMap customValues = TextHelpers.mapOfTwoPairs("category", "event", "action", "fortune_button_tap");
                CalraLin log = new CalraLin("fortune_birthday", customValues);
                ActionLogUploader.instance.upload(log);
                BirthdayPickerDialog dialog = new BirthdayPickerDialog(
                        HoroscopeBirthdayRegistrationActivity.this,
                        R.style.SpinnerDatePickerStyle, "生年月日を入力してください", dateSetListener, 1990, 0, 1);
                dialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start, so returning to this screen logs another view.
        CalraLin log = PushHelper.hashMapSvLog("fortune_birthday");
        ActionLogUploader.instance.upload(log);
    }
}
