/*
 * Robolectric tests of FavoriteActivity, with FavoriteStub adding the user's favourites to a
 * StubServer before the screen opens. Each test resets the static favoriteModified flag, since it
 * outlives any one activity, then opens the screen and waits through FavoriteStub.await for the
 * lists to be built. The tests cover the day lists and their counts, row and header taps, the push
 * reload, the empty screen, the urge header, and the notification dialog, including after the
 * activity is recreated. shows searches the view tree for a TextView with the given text.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ipg.gguide.dcm_app.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The favourites tab against the stand-in server: the day lists, a row tap, the
 * empty screen, the notification urge header.
 */
@RunWith(AppRunner.class)
public class FavoriteActivityTest {

    private StubServer server;
    private FavoriteStub stub;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        stub = new FavoriteStub(server);
        // The flag is static and the push test sets it, so resetting it here keeps one test's
        // state out of the next.
        FavoriteActivity.favoriteModified = false;
    }

    @After
    public void stop() {
        server.stop();
    }

    private static FavoriteActivity open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FavoriteActivity.class);
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
    }

    @Test
    public void aSeriesOnTheServerShowsUnderEachDayAndATapOpensTheProgramme() throws Exception {
        // The favourite is added on the server before the screen opens, because the lists are
        // built from the answer to the screen's load.
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity activity = open();
        FavoriteStub.await(() -> activity.plusThreeItems != null && activity.plusThreeRecyclerView.getAdapter() != null);

        // One airing a day: the list of today + 3 holds it, and its bar's title counts it.
        assertEquals(1, activity.plusThreeCount);
        assertEquals("朝のニュース", activity.plusThreeItems.get(0).getTitle());
        // With one airing, plusThreeCount is 1 and the bar text must end with a space followed by
        // 1件.
        assertTrue(activity.todayPlusThreeTwoText.getText().toString().endsWith(" 1件"));
        assertEquals(View.VISIBLE, activity.todayPlusThreeListBar.getVisibility());

        // Idling lets the RecyclerView lay out its rows, so a view holder exists at position 0 to
        // be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = activity.plusThreeRecyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activity.plusThreeItems.get(0).getEbisId(), detail.getStringExtra("EBIS_ID"));
    }

    @Test
    public void theDayBarsAndRowsShowBelowTheHeader() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity activity = open();
        // The test waits for a laid-out first row so that global rects reflect real positions.
        // Both the bar and the row must have some part visible.
        FavoriteStub.await(() -> activity.plusOneRecyclerView.getChildCount() > 0 && !activity.plusOneRecyclerView.isLayoutRequested());

        assertTrue(activity.todayPlusOneListBar.getGlobalVisibleRect(new Rect()));
        assertTrue(activity.plusOneRecyclerView.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void anAiringFavouredAsSeriesAndSingleShowsTheSeriesNotice() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity seriesOnly = open();
        FavoriteStub.await(() -> seriesOnly.plusThreeItems != null);
        // The second favourite is added as si for the contents id of the first airing read from
        // the first screen, so the same airing is favoured both ways.
        stub.addMine("si", String.valueOf(seriesOnly.plusThreeItems.get(0).getBangumiContentsId()), "朝のニュース");

        FavoriteActivity activity = open();
        FavoriteStub.await(() -> activity.plusThreeItems != null);
        // A new screen is opened to pick up both favourites. The airing's display map must hold
        // only the key SHOW_FAVORITE_SERIES_ONLY_NOTICE_OFF.
        assertEquals(java.util.List.of("SHOW_FAVORITE_SERIES_ONLY_NOTICE_OFF"),
                new java.util.ArrayList<>(activity.plusThreeItems.get(0).getDisplayBangumiList().keySet()));
    }

    @Test
    public void theHeaderOpensEditingAndTheBroadcastSettingsForAResult() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity activity = open();
        FavoriteStub.await(() -> activity.plusThreeItems != null);

        activity.favoriteHeader.editView.performClick();
        assertEquals(FavoriteEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.favoriteHeader.favBroadCastIcon.performClick();
        // The broadcast settings screen is started for a result with request code 1, while the
        // edit screen is started without one.
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FavoriteBroadCastSettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);
    }

    @Test
    public void aFavouritePushOpensTheListAndReloadsItTwoSecondsLater() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        Intent push = new Intent(ApplicationProvider.getApplicationContext(), FavoriteActivity.class).setAction("FAVORITE_PUSH_DETAIL");
        // The FAVORITE_PUSH_DETAIL action sets favoriteModified at once. Idling two seconds of
        // looper time runs the reload that follows, which must clear the flag and fill the list.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class, push).setup().get();
        assertTrue(FavoriteActivity.favoriteModified);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FavoriteStub.await(() -> activity.plusThreeItems != null);
        assertFalse(FavoriteActivity.favoriteModified);
        assertEquals(1, activity.plusThreeCount);
    }

    @Test
    public void noFavouritesShowsTheEmptyScreen() throws Exception {
        FavoriteActivity activity = open();
        String none = activity.getString(R.string.favorite_none_text);
        // With no favourites added, the favorite_none_text string must appear somewhere in the
        // view tree and the progress bar must be gone.
        FavoriteStub.await(() -> shows(activity.getWindow().getDecorView(), none));
        assertEquals(View.GONE, activity.intentProgressBar.getVisibility());
    }

    @Test
    public void closingTheUrgeHeaderRecordsItAndHidesIt() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity activity = open();
        FavoriteStub.await(() -> activity.plusThreeItems != null);
        // The count is read before closing, so the test can expect it to rise by exactly one.
        int shown = FavoriteAgent.getInstance().getFavoriteUrgeDisplayCount();

        // The listener is called directly to show the header. Closing it must hide it, raise the
        // display count by one, leave the tap flag false and record the favourite count as the
        // string 1.
        activity.dataListener.onShowUrgeNotice();
        assertEquals(View.VISIBLE, activity.favoriteUrgeNoticeHeader.getVisibility());
        activity.favoriteUrgeNoticeHeader.cancelButton.performClick();

        assertEquals(View.GONE, activity.favoriteUrgeNoticeHeader.getVisibility());
        assertEquals(shown + 1, FavoriteAgent.getInstance().getFavoriteUrgeDisplayCount());
        assertFalse(FavoriteAgent.getInstance().isFavoriteUrgeDisplayTap());
        assertEquals("1", FavoriteAgent.getInstance().getFavoriteRegisterSize());
    }

    @Test
    public void theNotificationDialogOpensTheAppsNotificationSettings() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteActivity activity = open();
        // Clicking row 1 of the FavoriteNotification dialog must open the system's app
        // notification settings, with this app's package in EXTRA_APP_PACKAGE.
        activity.favoriteLoader.showNotificationDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("FavoriteNotification");
        android.widget.ListView rows = dialog.getDialog().findViewById(R.id.favorite_notification_list_item);

        rows.performItemClick(null, 1, 1);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void theNotificationDialogStillOpensTheSettingsAfterTheScreenIsRecreated() throws Exception {
        stub.addMine("series", "1001", "朝のニュース");
        org.robolectric.android.controller.ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), FavoriteActivity.class)).setup();
        screen.get().favoriteLoader.showNotificationDialog();
        shadowOf(Looper.getMainLooper()).idle();

        // After recreate, the dialog is looked up again in the new activity's fragment manager,
        // and row 1 must still start the settings.
        FavoriteActivity activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("FavoriteNotification");
        android.widget.ListView rows = dialog.getDialog().findViewById(R.id.favorite_notification_list_item);
        rows.performItemClick(null, 1, 1);

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the given
     * string, compared through contentEquals so styled text also matches. It returns false once
     * every child has been checked.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
