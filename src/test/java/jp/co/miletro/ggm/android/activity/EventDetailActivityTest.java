/*
 * Robolectric tests of EventDetailActivity, with a StubServer started before and stopped after
 * each test. open builds the activity and waits until the presenter holds an eventDetail, since
 * the answer is posted back to the main looper; the tests then read the presenter and the views.
 * The extras decide which load runs: an EPG tap with EBIS_ID, SI_TYPE, SERVICE_ID and EVENT_ID,
 * CONTENT_ID alone, or a push action with a ggm URI. The favourite tests then read the server's
 * favourites over plain HTTP to confirm that the add reached it.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.ipg.gguide.dcm_app.android.R;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.event.EventVodHeaderIcon;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import jp.co.miletro.ggm.android.Await;

/**
 * The programme detail screen against the stand-in server: each way in picks its load, the
 * sections fill from the answer, the next programme opens, a favourite reaches the server.
 */
@RunWith(AppRunner.class)
public class EventDetailActivityTest {

    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Retrofit answers on OkHttp's threads and posts to the main looper: run it until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    private static EventDetailActivity open(Intent intent) throws InterruptedException {
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // A non-null eventDetail is the sign that the answer has been applied. The
        // unknown-programme test builds its activity without open, because no detail arrives for
        // it.
        await(() -> activity.presenter.eventDetail != null);
        return activity;
    }

    private static Intent detail() {
        return new Intent(ApplicationProvider.getApplicationContext(), EventDetailActivity.class);
    }

    private String get(String path) throws IOException {
        // Reads a path directly from the server under its api prefix, outside the app, and decodes
        // the body as UTF-8. An error answer makes getInputStream throw IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "/api.epg.example/api/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anEpgTapLoadsByEbisIdAndShowsTheSections() throws InterruptedException {
        // All four extras together make the EPG tap case. The loaded detail must carry the same
        // ebis id back.
        EventDetailActivity activity = open(detail().putExtra("EBIS_ID", "EB100055").putExtra("SI_TYPE", 3)
                .putExtra("SERVICE_ID", "1024").putExtra("EVENT_ID", "700"));

        assertEquals("EB100055", activity.presenter.eventDetail.getEbisId());
        assertEquals("港の灯", activity.mTitleText.getText().toString());
        assertTrue(activity.mTitleText.isShown());
        // The performer's name sits under the picture with the width to read it.
        RecyclerView grid = activity.mTalentRecyclerView;
        // The grid lays out its rows after the data arrives, so the wait needs both a child and a
        // finished layout before sizes are read.
        await(() -> grid.getChildCount() > 0 && !grid.isLayoutRequested());
        TextView name = grid.getChildAt(0).findViewById(R.id.talent_name_text);
        assertEquals("青山 花子", name.getText().toString());
        // The name must be at least as wide as its measured text, and its top must not be above
        // the bottom of the placeholder image.
        assertTrue(name.isShown() && name.getWidth() >= name.getPaint().measureText("青山 花子"));
        assertTrue(name.getTop() >= grid.getChildAt(0).findViewById(R.id.placeholder_image).getBottom());
        assertEquals(View.VISIBLE, activity.mNextEventView.getVisibility());
        assertEquals(View.VISIBLE, activity.mSharePanel.getVisibility());
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void aContentIdOrAPushUriChoosesItsLoad() throws InterruptedException {
        // CONTENT_ID alone loads by contents id. The push case takes ebis_id from the URI's query
        // and records favorite_push as the screen it came from.
        EventDetailActivity byContent = open(detail().putExtra("CONTENT_ID", "18"));
        assertEquals("18", byContent.presenter.eventDetail.getContentsId());

        EventDetailActivity byPush = open(detail().setAction("INTENT_ACTION_GCM_FAVORITE")
                .setData(Uri.parse("ggm://ggm/event?si_type=3&ebis_id=EB100018")));
        assertEquals("EB100018", byPush.presenter.eventDetail.getEbisId());
        assertEquals("favorite_push", byPush.presenter.fromScreen);
    }

    @Test
    public void anEndedUNextProgrammeOffTheCodeMapLaysOutItsVodHeader() throws InterruptedException {
        // Yesterday's 港の灯 on さくらテレビ: ended, a U-NEXT VOD, a station HexCodeMap does not name.
        EventDetailActivity activity = open(detail().putExtra("EBIS_ID", "EB100055"));
        EventVodHeaderIcon icon = activity.vodHeaderContentView.vodImageFirst;
        // The wait lasts until the icon is visible and laid out. Only then can the container's
        // real height be compared with the height its layout params ask for.
        await(() -> icon.vodUNextIcon01.getVisibility() == View.VISIBLE && !icon.isLayoutRequested());
        assertEquals(icon.vodIconContainer.getLayoutParams().height, icon.vodIconContainer.getHeight());
        assertEquals("この番組をU-NEXT（Paravi）で見る", activity.presenter.eventDetail.getVods().get(0).getVodFrameTitle());
    }

    @Test
    public void anUnknownProgrammeShowsTheErrorView() {
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, detail().putExtra("EBIS_ID", "EB999999")).setup().get();
        try {
            await(() -> activity.mEventErrorView.getVisibility() == View.VISIBLE);
        } catch (InterruptedException e) {
            // The test method declares no checked exception, so an interrupt during the wait is
            // rethrown as AssertionError and fails the test.
            throw new AssertionError(e);
        }
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void theNextProgrammeOpensTheNextOne() throws InterruptedException {
        EventDetailActivity activity = open(detail().putExtra("EBIS_ID", "EB100008"));
        // The id is read before the click, so both the started Intent and the next screen's loaded
        // detail can be checked against it.
        String nextEbisId = activity.mNextEventView.relationEvent.getEbisId();

        activity.mNextEventView.mClickableArea.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(nextEbisId, next.getStringExtra("EBIS_ID"));
        assertEquals(nextEbisId, open(next).presenter.eventDetail.getEbisId());
    }

    @Test
    public void addingAFavouriteReachesTheServer() throws Exception {
        EventDetailActivity activity = open(detail().putExtra("EBIS_ID", "EB100009"));
        // The test waits for both presenter fields to be set before the reminder panel is clicked.
        await(() -> activity.presenter.favorited != null && activity.presenter.broadcaster != null);

        activity.mReminderPanel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag in the platform fragment manager, and clicking
        // row 0 picks its first choice.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("Favorite");
        ListView rows = dialog.getDialog().findViewById(com.ipg.gguide.dcm_app.android.R.id.favorite_single_list_item);
        rows.performItemClick(null, 0, 0);

        String pid = activity.presenter.eventDetail.getPid();
        // Polls the server's favourites for this user until the programme's pid appears as a
        // targetId. An IOException counts as not yet, so the polling goes on.
        await(() -> {
            try {
                return get("v1/favorites/" + CalraLinPreferences.getUserId()).contains("\"targetId\":\"" + pid + "\"");
            } catch (IOException e) {
                return false;
            }
        });
        // The page's own reminder panel turns to the favourite's icon.
        await(() -> activity.mReminderPanel.findViewById(R.id.reminder_on_icon).isShown()
                && !activity.mReminderPanel.findViewById(R.id.reminder_off_icon).isShown());
    }

    @Test
    public void theFavouriteDialogStillAddsAfterTheScreenIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<EventDetailActivity> screen =
                Robolectric.buildActivity(EventDetailActivity.class, detail().putExtra("EBIS_ID", "EB100009")).setup();
        await(() -> screen.get().presenter.favorited != null && screen.get().presenter.broadcaster != null);
        screen.get().mReminderPanel.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity. The dialog must still be found under the
        // same tag, and its first row must still add the favourite through the new activity.
        EventDetailActivity activity = screen.recreate().get();
        await(() -> activity.presenter.favorited != null && activity.presenter.broadcaster != null);
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("Favorite");
        ListView rows = dialog.getDialog().findViewById(com.ipg.gguide.dcm_app.android.R.id.favorite_single_list_item);
        rows.performItemClick(null, 0, 0);

        String pid = activity.presenter.eventDetail.getPid();
        await(() -> {
            try {
                return get("v1/favorites/" + CalraLinPreferences.getUserId()).contains("\"targetId\":\"" + pid + "\"");
            } catch (IOException e) {
                return false;
            }
        });
    }
}
