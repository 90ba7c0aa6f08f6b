/*
 * A date picker dialog that keeps a fixed title. Its static submitBirthday turns a chosen date
 * into a yyyyMMdd integer, rejects dates after today and asks the server for the matching sign.
 * When the reply has a body, the sign and the birthday integer are written to shared preferences.
 * A fresh UserSetting is then built and sent to UserSettingAgent, and only after that is the
 * listener told. submitBirthday is static and uses no dialog state.
 */
package app.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.Toast;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;
import jp.co.miletro.ggm.android.model.horoscope.NestedSign;
import jp.co.miletro.ggm.android.network.GgmRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.calralin.ActionLogUploader;
import app.util.CrashLogger;
import app.util.DateFormatter;
import app.util.text.TextHelpers;

public class BirthdayPickerDialog extends DatePickerDialog {

    /**
     * Called once the birthday and sign are saved. It is never called on a rejected date, a failed
     * call or an empty body.
     */
    public interface BirthdaySavedListener {

        void onSaved();
    }

    /**
     * Reapplied on every date change, since the superclass may replace the title.
     */
    public CharSequence title;

    public BirthdayPickerDialog(Context context, int theme, String title, OnDateSetListener callBack, int year, int monthOfYear,
                          int dayOfMonth) {
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        this.title = title;
        setTitle(this.title);
    }

    /**
     * monthOfYear is zero-based, as DatePicker gives it. The tap is logged before validation, so
     * rejected dates are logged too.
     */
    public static void submitBirthday(final BirthdaySavedListener listener, int year, int monthOfYear, int dayOfMonth) {

        HashMap map = TextHelpers.mapOfTwoPairs("category", "event", "action", "fortune_ok_button_tap");
        CalraLin log = new CalraLin("fortune_birthday", map);
        ActionLogUploader.instance.upload(log);
        final Integer birthday;
        int month = monthOfYear + 1;

        // 誕生日
        StringBuilder birthdayMonth = new StringBuilder();
        // Zero-padding keeps the result at eight digits for four-digit years. For year 1990,
        // monthOfYear 0 and day 5, the month becomes 1, the parts become "01" and "05", and the
        // integer is 19900105.
        if(month < 10) {
            birthdayMonth.append("0");
        }
        birthdayMonth.append(month);
        StringBuilder dateDaily = dayOfMonth < 10 ? TextHelpers.newBuilderString("0") : TextHelpers.newBuilderString("");
        dateDaily.append(dayOfMonth);
        String concatText = TextHelpers.concatStringInt("", year) + birthdayMonth.toString() + dateDaily.toString();
        birthday = Integer.valueOf(concatText);

        // validate
        final SimpleDateFormat dayFormat = DateFormatter.dayFormat;
        Calendar dateTime = Calendar.getInstance();
        Date now = dateTime.getTime();

        // dayFormat gives the same yyyyMMdd digits for integer order to match date
        // order.
        final int nowDateInt = Integer.valueOf(dayFormat.format(now));
        // A future date shows a long toast and returns before any network call is made.
        if (birthday > nowDateInt) {
            Toast.makeText(GGMApplication.instance, "無効な生年月日です", Toast.LENGTH_LONG).show();
            return;
        }

        GgmRequest.ggmApi.getSign(birthday).enqueue(new Callback<NestedSign>() {
            @Override
            public void onFailure(Call<NestedSign> call, Throwable t) {
                CrashLogger.crashlytics.recordException(t);
            }

            @Override
            public void onResponse(Call<NestedSign> call, Response<NestedSign> response) {
                final NestedSign nestedSign = response.body();
                // An empty body ends here without saving anything or calling the listener.
                if(nestedSign == null) { return; }

                String sign = nestedSign.sign.sign;
                // Each write is committed synchronously, so both values are stored before the
                // UserSetting below is built.
                GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", 0).edit().putString("sign20201109", sign).commit();

                //EPG_APP_UIEJ 誕生日
                GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", 0).edit().putInt("birthday20201109", birthday).commit();
                final UserSetting setting = UserSettingBuilder.newBuilder().build(GGMApplication.instance);
                UserSettingAgent.getInstance().updateUserSetting(setting, null);
                // This is the only place the listener is reached.
                listener.onSaved();
            }
        });
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day)
    {
        super.onDateChanged(view, year, month, day);
        // タイトルを再設定
        setTitle(this.title);
    }
}
