/*
 * Retrofit callback for a horoscope detail request: a failure is only recorded to crash logging,
 * while a response with a body fills the detail activity's views and then swaps the progress bar
 * for the scroll view. A response with no body leaves the progress bar showing.
 */
package app.ui.listeners;

import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.Date;

import app.network.RequestQueueHolder;
import app.ui.adapter2.SiListAdapter;
import app.util.CrashLogger;
import app.util.DateFormatter;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.HoroscopeDetailActivity;
import jp.co.miletro.ggm.android.model.HoroscopeDetail;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoroscopeDetailCallback implements Callback<HoroscopeDetail> {
    public final HoroscopeDetailActivity activity;

    public HoroscopeDetailCallback(HoroscopeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<HoroscopeDetail> call, Throwable t) {
        // No UI change on failure, so the progress bar stays visible.
        CrashLogger.crashlytics.recordException(t);
    }

    @Override
    public void onResponse(Call<HoroscopeDetail> call, Response<HoroscopeDetail> response) {
        HoroscopeDetail data = response.body();
        // Retrofit's body() is null for non-2xx responses, so those also end here without touching
        // any view.
        if (data == null) {
            return;
        }

        String image = data.sign.image;
        // No image URL hides the image view; otherwise the NetworkImageView loads it through the
        // shared Volley ImageLoader.
        if (image == null) {
            activity.topImage.setVisibility(View.GONE);
        } else {
            NetworkImageView signImageView = activity.topImage;
            ImageLoader imageLoader = RequestQueueHolder.getInstance(GGMApplication.instance).imageLoader;
            signImageView.setImageUrl(image, imageLoader);
        }
        // the date holds only the day part, so a midnight time is appended before parsing
        Date date = DateFormatter.parseDate(data.date + "000000");
        // An unparseable date gives null, and setText(null) on a TextView shows empty text.
        String dateText = date != null ? DateFormatter.fullDateFormat.format(date) : null;
        activity.todayDateText.setText(dateText);
        activity.signNameText.setText(data.sign.name);
        // Appending the rank to an empty builder turns it into text before setText.
        activity.rankNumberText.setText(TextHelpers.newBuilderString("").append(data.rank).toString());
        activity.adviceBodyText.setText(data.text);
        activity.luckyGenreText.setText(data.genre.name);
        // An empty program list shows the no-programs text; the adapter is still set, holding no
        // rows.
        activity.noSiListText.setVisibility(data.program.size() == 0 ? View.VISIBLE : View.GONE);
        SiListAdapter adapter = new SiListAdapter(data.program, data.genre.name, activity.emptyListener);
        activity.luckySiRecycler.setAdapter(adapter);

        // Visibility switches come last, after every field has been filled.
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
