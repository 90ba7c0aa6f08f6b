/*
 * Hides its content behind a progress bar, then requests today's horoscope with today's date, the
 * stored sign and the stored area id, passing this activity to HoroscopeDetailCallback. The
 * change-birthday handler logs a tap and opens a birthday picker preset to the stored birthday,
 * and the picked date goes to HoroscopeDetailDateListener. onStart logs a screen view on every
 * start. The public views and listeners are fields so that the helper objects built with this
 * activity can reach them.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.network.GgmRequest;

import app.ui.listeners.HoroscopeDetailDateListener;
import app.ui.listeners.HoroscopeDetailCallback;
import app.util.DateFormatter;
import app.preferences.UserPrefs;
import app.preferences.EpgPreferences;
import app.dialogs.BirthdayPickerDialog;
import app.callbacks.Filter;
import app.calralin.ActionLogUploader;

public class HoroscopeDetailActivity extends ActivityBase {

    public static final int DEFAULT_VALUE = 0;
    public NestedScrollView scrollView;
    public NetworkImageView topImage;
    public TextView todayDateText;
    public TextView signNameText;
    public TextView rankNumberText;
    public TextView adviceBodyText;
    public TextView luckyGenreText;
    public TextView noSiListText;
    public RecyclerView luckySiRecycler;
    public ProgressBar progressBar;
    /**
     * Built by a field initializer before onCreate, holding a reference to this activity.
     */
    public Filter emptyListener = new SiTapListener(this);
    public DatePickerDialog.OnDateSetListener dateSetListener = new HoroscopeDetailDateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_horoscope_si_recommendation);

        // This container id comes from the Material library's R class, not from the app's own R.
        scrollView = findViewById(com.google.android.material.R.id.container);
        topImage = findViewById(R.id.top_image);
        todayDateText = findViewById(R.id.today_date_text);
        signNameText = findViewById(R.id.sign_name_text);
        rankNumberText = findViewById(R.id.rank_number_text);
        adviceBodyText = findViewById(R.id.lucky_advice_body_text);
        luckyGenreText = findViewById(R.id.lucky_genre_text);
        luckySiRecycler = findViewById(R.id.lucky_si_recycler);
        noSiListText = findViewById(R.id.no_si_list_text);
        progressBar = findViewById(R.id.progress_bar);

        // The recycler shows no rows until it has a layout manager; this one lays rows out
        // vertically.
        luckySiRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The content starts hidden with the spinner shown while the request is in flight.
        scrollView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The request date comes from the device clock, formatted with DateFormatter.dayFormat.
        String todayString = DateFormatter.dayFormat.format(Calendar.getInstance().getTime());
        String sign = UserPrefs.getSign(GGMApplication.instance);
        int areaId = EpgPreferences.getAreaId(GGMApplication.instance);

        // The callback is given this activity so it can work on the views found above.
        GgmRequest.ggmApi.getHoroscope(todayString, sign, areaId).enqueue(new HoroscopeDetailCallback(this));
    }

    public void onClickChangeBirthdayButton(View v) {
        LinkedHashMap customValues = TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "birthday_change_tap");
        CalraLin log = new CalraLin("fortune_detail", customValues);
        ActionLogUploader.instance.upload(log);

        // Needs an eight-digit value; a shorter number makes the substring calls below throw.
        int birthday = UserPrefs.getBirthday(GGMApplication.instance);
        // Birthday is stored as yyyyMMdd; month is converted to the picker's zero-based value
        String birthdayText = String.valueOf(birthday);
        // Example: 19850307 gives year 1985.
        int year = Integer.parseInt(birthdayText.substring(0, 4));
        // Month "03" starts with 0, so "3" is parsed and 1 is subtracted, giving 2. Month "11" is
        // parsed whole, giving 10.
        int month = Integer.parseInt(birthdayText.substring(4, 5).equals("0") ? birthdayText.substring(5, 6) : birthdayText.substring(4, 6)) - 1;
        // Day "07" gives 7 and day "21" gives 21; the leading-zero branch yields the same number a
        // plain parse would.
        int day = Integer.parseInt(birthdayText.substring(6, 7).equals("0") ? birthdayText.substring(7, 8) : birthdayText.substring(6, 8));
        List<Integer> birthdayArray = new ArrayList<>(Arrays.asList(year, month, day));

        BirthdayPickerDialog dialog = new BirthdayPickerDialog(
                this,
                R.style.SpinnerDatePickerStyle, "生年月日を入力してください", dateSetListener, birthdayArray.get(0), birthdayArray.get(1), birthdayArray.get(2));
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent each time the activity starts.
        HashMap customValues = TextHelpers.singletonMap("category", "sv");
        CalraLin log = new CalraLin("fortune_detail", customValues);
        ActionLogUploader.instance.upload(log);
    }

    /** Hands SiClickListener the screen that opens the tapped programme. */
    public static class SiTapListener implements Filter {
        /**
         * Holds the activity so the filter can reach it; no method in this class reads it.
         */
        public final HoroscopeDetailActivity outer;

        public SiTapListener(HoroscopeDetailActivity outer) {
            this.outer = outer;
        }
    }
}
