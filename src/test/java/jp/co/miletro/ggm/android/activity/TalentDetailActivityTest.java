/*
 * Opens the talent detail screen under Robolectric against a fresh StubServer and checks the
 * profile, the programme lists with ad rows, the favourite toggle and sharing. The presenter and
 * adapters fill in asynchronously, so each test polls a field such as presenter.talent or an
 * adapter with await before asserting. The talent reaches the screen through an EventTalent extra,
 * a TALENT_ID string or a GGM_URL. The ids 5001 to 5003 and 5999 select what the server answers.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvavan.gguide.android.application.GGMApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.ui.adapter2.TalentProgramsAdapter;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import jp.co.miletro.ggm.android.Await;

/**
 * The talent screen against the stand-in server: profile, programme lists with ad rows, favourite.
 */
@RunWith(AppRunner.class)
public class TalentDetailActivityTest {

    /**
     * Started before and stopped after each test, so every activity opened in a test talks to that
     * test's server.
     */
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the condition through Await.until. The activity's data arrives on other threads, and
     * this is how each test waits for it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    /** Created and resumed but never drawn: drawing would bind every row of the long programme lists. */
    private static TalentDetailActivity open(Intent intent) {
        // Setting the class here lets callers pass a bare Intent holding only extras.
        intent.setClass(ApplicationProvider.getApplicationContext(), TalentDetailActivity.class);
        // The lifecycle stops at resume without visible(), so no layout pass runs; views exist but
        // no list rows are bound.
        return Robolectric.buildActivity(TalentDetailActivity.class, intent).create().start().postCreate(null).resume().get();
    }

    @Test
    public void aTalentOpensFromAnEventADeepLinkAndAPush() throws Exception {
        // The EventTalent carries the id and name. The other extras describe the event the user
        // came from: SI type, service, event id and date.
        EventTalent talent = new EventTalent();
        talent.setmTalentId(5001);
        talent.setmTalentName("青山 花子");
        TalentDetailActivity fromEvent = open(new Intent().putExtra("EVENT_TALENT", talent)
                .putExtra("SI_TYPE", "3").putExtra("SERVICE_ID", "1024").putExtra("EVENT_ID", 700).putExtra("PROGRAM_DATE", "20260101"));
        // Waits for the presenter's talent, then checks name, kana, that the profile contains the
        // formatted birth date, and that the top image and description are shown.
        await(() -> fromEvent.presenter.talent != null);
        assertEquals("青山 花子", fromEvent.mNameText.getText().toString());
        assertEquals("あおやま はなこ", fromEvent.mKanaText.getText().toString());
        assertTrue(fromEvent.mProfileText.getText().toString().contains("1990年04月01日"));
        assertEquals(View.VISIBLE, fromEvent.mTopImage.getVisibility());
        assertEquals(View.VISIBLE, fromEvent.mTalentDescriptionView.getVisibility());

        // A deep link supplies the id as a string extra.
        TalentDetailActivity fromLink = open(new Intent().putExtra("TALENT_ID", "5002"));
        await(() -> fromLink.presenter.talent != null);
        assertEquals("川村 太郎", fromLink.mNameText.getText().toString());

        // A push supplies a GGM_URL whose last path segment is the talent id.
        TalentDetailActivity fromPush = open(new Intent().putExtra("GGM_URL", "ggm://ggm/talent/5003"));
        await(() -> fromPush.presenter.talent != null);
        assertEquals("森 一郎", fromPush.mNameText.getText().toString());
    }

    @Test
    public void aTalentTheServerDoesNotHaveShowsTheErrorView() throws Exception {
        // The server has no talent 5999, so the screen must end on the error view with the
        // progress bar gone.
        TalentDetailActivity activity = open(new Intent().putExtra("TALENT_ID", "5999"));
        await(() -> activity.mTalentErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mProgressBar.getVisibility());
    }

    @Test
    public void theTvListPutsAnAdRowAfterEveryFiveProgrammesAndARowOpensTheEvent() throws Exception {
        TalentDetailActivity activity = open(new Intent().putExtra("TALENT_ID", "5001"));
        // tvAdapter stays null until the programme list loads, so the test waits for it before
        // reading it.
        await(() -> activity.mTalentEventView.tvAdapter != null);
        TalentProgramsAdapter tv = activity.mTalentEventView.tvAdapter;
        int programmes = tv.programs.size();
        assertTrue(programmes >= 6);
        // One ad row follows every five programmes. With 6 programmes, 6 + 6/5 = 7 rows, position
        // 5 is the ad after programmes 0 to 4, and position 6 resumes with programmes.
        assertEquals(programmes + programmes / 5, tv.getItemCount());
        assertEquals(TalentProgramsAdapter.VIEW_TYPE_AD, tv.getItemViewType(5));
        assertEquals(TalentProgramsAdapter.VIEW_TYPE_PROGRAM, tv.getItemViewType(6));
        // fewer than five programmes: one ad row at the end
        TalentProgramsAdapter few = new TalentProgramsAdapter(activity, new ArrayList<>(tv.programs.subList(0, 3)), null);
        // With 3 programmes, 3/5 is 0, yet 4 rows are expected, because a short list still gets
        // one ad row at its end.
        assertEquals(4, few.getItemCount());
        assertEquals(TalentProgramsAdapter.VIEW_TYPE_AD, few.getItemViewType(3));

        RecyclerView list = activity.mTalentEventView.mEventsRecyclerView;
        // The list is measured and laid out by hand because the activity was never drawn. The tall
        // exact height gives position 0 a view holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((TalentProgramsAdapter.ProgramViewHolder) row).background.performClick();
        // Tapping the first row starts EventDetailActivity, and FROM_TALENT_ID names the talent
        // the user came from.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("FROM_TALENT_ID"));

        // the radiko tab's list, with its own ad rows
        TalentDetailActivity radio = open(new Intent().putExtra("TALENT_ID", "5003"));
        // Talent 5003 has radiko airings. That list uses the same five-to-one ad rule over its own
        // airings.
        await(() -> radio.mTalentEventView.radikoAdapter != null);
        int airings = radio.mTalentEventView.radikoAdapter.talents.size();
        assertEquals(airings + airings / 5, radio.mTalentEventView.radikoAdapter.getItemCount());
        // A row names its station, not the programme again.
        app.ui.adapter2.TalentProgramAdapter radiko = radio.mTalentEventView.radikoAdapter;
        // Creating and binding one holder directly checks a row without laying out the radiko
        // list. The broadcaster text must equal the airing's service name.
        app.ui.adapter2.TalentProgramAdapter.ProgramViewHolder airing = (app.ui.adapter2.TalentProgramAdapter.ProgramViewHolder)
                radiko.onCreateViewHolder(radio.mTalentEventView.mEventsRecyclerView, radiko.getItemViewType(0));
        radiko.onBindViewHolder(airing, 0);
        assertEquals(radiko.talents.get(0).getServiceName(), airing.broadcasterText.getText().toString());
    }

    @Test
    public void theReminderPanelFavouritesTheTalentOnTheServerAndOffAgainAndThePanelShares() throws Exception {
        TalentDetailActivity activity = open(new Intent().putExtra("TALENT_ID", "5002"));
        // reminderState is null until the favourite status is known, so the test waits for both it
        // and the talent before starting from FALSE.
        await(() -> activity.presenter.talent != null && activity.presenter.reminderState != null);
        assertEquals(Boolean.FALSE, activity.presenter.reminderState);

        // The first tap adds the favourite. Completion shows as reminderState TRUE together with a
        // non-null reminderItemId.
        activity.mReminderPanel.performClick();
        await(() -> Boolean.TRUE.equals(activity.presenter.reminderState) && activity.presenter.reminderItemId != null);
        FavoriteData[] stored = new FavoriteData[1];
        // getFavoriteData answers through a callback, so a one-element array carries the answer
        // out to the await.
        FavoriteAgent.getInstance().getFavoriteData(data -> stored[0] = data);
        await(() -> stored[0] != null);
        assertEquals("5002", stored[0].getFavoriteData().talent.get(0).getTargetId());
        // The page's own panel turns to the favourite's icon.
        await(() -> activity.mReminderPanel.findViewById(com.ipg.gguide.dcm_app.android.R.id.reminder_on_icon).getVisibility() == View.VISIBLE
                && activity.mReminderPanel.findViewById(com.ipg.gguide.dcm_app.android.R.id.reminder_off_icon).getVisibility() == View.GONE);

        activity.mReminderPanel.performClick();
        await(() -> Boolean.FALSE.equals(activity.presenter.reminderState));
        // Cleared before fetching again, so the await waits for the new answer instead of passing
        // on the stale one.
        stored[0] = null;
        FavoriteAgent.getInstance().getFavoriteData(data -> stored[0] = data);
        await(() -> stored[0] != null);
        assertTrue(stored[0].getFavoriteData().talent.isEmpty());

        // The share panel starts a chooser, and the actual share intent sits in its EXTRA_INTENT.
        // Its text opens with the talent's name as a hashtag without the space and ends with the
        // talent page link for id 5002.
        activity.mSharePanel.performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("#川村太郎 ") && text.endsWith(" https://tv-guide.example/talents/5002?from=share"));
    }
}
