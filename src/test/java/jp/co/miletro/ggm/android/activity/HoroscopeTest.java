/*
 * Runs the horoscope screens under Robolectric against a StubServer that is started and stopped
 * around every test. pick() builds the registration activity, sets and confirms a date in its
 * DatePickerDialog, then idles the main looper. The tests then wait, through await(), on the app's
 * shared preferences or the detail activity's views, because the server answers off the main
 * thread. The detail test seeds the stored sign directly, so it does not depend on the
 * registration flow.
 */
package jp.co.miletro.ggm.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.ui.adapter2.SiListAdapter;
import jp.co.miletro.ggm.android.AppRunner;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/**
 * The birthday picked
 * on the registration screen gets its sign from the stand-in server and is stored (a future day is
 * refused); the detail screen shows the day's fortune of the stored sign and a lucky programme
 * opens its detail.
 */
@RunWith(AppRunner.class)
public class HoroscopeTest {

    /**
     * Application context, used to read and seed the same preferences file the activities write.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Delegates to Await.until, because asserting right after a click would race the server's
     * answer.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    /**
     * String.valueOf turns a missing key into the text "null", which is why the refusal test
     * compares with "null" instead of checking for null.
     */
    private String stored(String key) {
        return String.valueOf(app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getAll().get(key));
    }

    /**
     * Each call builds a fresh activity and takes the latest dialog from ShadowDialog, so the
     * button click must have shown the date picker last. Idling the main looper runs the work
     * posted by the positive button before the activity is returned.
     */
    private HoroscopeBirthdayRegistrationActivity pick(int year, int month, int day) {
        HoroscopeBirthdayRegistrationActivity activity = Robolectric.buildActivity(HoroscopeBirthdayRegistrationActivity.class).setup().get();
        activity.birthdayButton.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 6 here is stored as 07 in the birthday value, as
        // the first test checks.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void thePickedBirthdayStoresItsSignAndOpensTheFortune() throws InterruptedException {
        HoroscopeBirthdayRegistrationActivity activity = pick(1990, 6, 1);

        // The sign key is written only after the server answers, so wait for it before checking
        // the birthday and the started activity.
        await(() -> "cancer".equals(stored("sign20201109")));
        assertEquals("19900701", stored("birthday20201109"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HoroscopeDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFutureBirthdayIsRefused() {
        // Two days ahead keeps the date in the future even if the clock passes midnight while the
        // test runs.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        pick(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));

        assertEquals("無効な生年月日です", ShadowToast.getTextOfLatestToast());
        // No sign was stored at all, which stored() renders as "null".
        assertEquals("null", stored("sign20201109"));
    }

    @Test
    public void theFortuneOfTheStoredSignShowsAndALuckyProgrammeOpens() throws InterruptedException {
        // commit writes synchronously, so the sign is in place before the activity is built and
        // reads it.
        app.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putString("sign20201109", "cancer").commit();
        HoroscopeDetailActivity activity = Robolectric.buildActivity(HoroscopeDetailActivity.class).setup().get();

        // The scroll view turns visible once the fortune has loaded, and the progress bar must be
        // hidden by then.
        await(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("かに座", activity.signNameText.getText().toString());
        assertEquals("家族との時間を大切に。", activity.adviceBodyText.getText().toString());
        assertEquals("ドラマ", activity.luckyGenreText.getText().toString());
        assertEquals(View.GONE, activity.noSiListText.getVisibility());
        // Only the range 1 to 12 is checked here, not a fixed rank.
        int rank = Integer.parseInt(activity.rankNumberText.getText().toString());
        assertTrue(rank >= 1 && rank <= 12);

        SiListAdapter adapter = (SiListAdapter) activity.luckySiRecycler.getAdapter();
        // Row 0 is created with view type 0 and bound by hand, so the RecyclerView never needs a
        // layout pass to produce a clickable row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.luckySiRecycler, 0);
        adapter.bindViewHolder(row, 0);
        ((SiListAdapter.SiViewHolder) row).background.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's contents id must travel as the CONTENT_ID extra.
        assertEquals(adapter.items.get(0).getContents_id(), detail.getStringExtra("CONTENT_ID"));
    }
}
