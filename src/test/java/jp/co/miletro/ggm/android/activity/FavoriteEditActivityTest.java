/*
 * Tests FavoriteEditActivity against a StubServer that start() seeds with one series favourite,
 * 1001, with notifications off. firstSeriesRow() opens the screen, waits for the series adapter,
 * runs the looper so the rows are laid out, checks the title and returns the first row's view
 * holder. Each test taps a control on that row and polls the server through FavoriteStub until its
 * favourites list changes.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.ui.adapter2.FavoriteEditAdapter2;
import jp.co.miletro.ggm.android.AppRunner;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing favourites: the bell and 解除 change what the stand-in server holds.
 */
@RunWith(AppRunner.class)
public class FavoriteEditActivityTest {

    private StubServer server;
    private FavoriteStub stub;
    /**
     * Set by firstSeriesRow(), so a test must call that first before it looks up dialogs on this
     * activity.
     */
    private FavoriteEditActivity activity;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        stub = new FavoriteStub(server);
        stub.addMine("series", "1001", "朝のニュース");
    }

    @After
    public void stop() {
        server.stop();
    }

    private FavoriteEditAdapter2.FavoriteEditViewHolder firstSeriesRow() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FavoriteEditActivity.class);
        activity = Robolectric.buildActivity(FavoriteEditActivity.class, intent).setup().get();
        FavoriteStub.await(() -> activity.seriesAdapter != null && activity.favoriteSeriesRecyclerView.getAdapter() != null);
        // Running the looper lays out the rows; without it, the view holder lookup below returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝のニュース", activity.seriesAdapter.items.get(0).getTitle());
        return (FavoriteEditAdapter2.FavoriteEditViewHolder) activity.favoriteSeriesRecyclerView.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void theBellTurnsTheSeriesNotificationOnAtTheServer() throws Exception {
        FavoriteEditAdapter2.FavoriteEditViewHolder row = firstSeriesRow();
        // Precondition: the seeded favourite starts with notifications off.
        assertTrue(stub.mine().contains("\"notifyOn\":false"));

        row.notificationLabel.performClick();

        // has() turns an IOException into false, so a failed read keeps the poll going instead of
        // ending the test.
        FavoriteStub.await(() -> FavoriteStub.has(stub::mine, "\"notifyOn\":true"));
    }

    @Test
    public void unregisteringAsksThenDeletesTheSeriesAtTheServer() throws Exception {
        FavoriteEditAdapter2.FavoriteEditViewHolder row = firstSeriesRow();

        row.unrecognizedView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The removal waits for confirmation; clicking the positive button of the dialog tagged
        // FavoriteFragment is what sends the delete.
        DialogFragment ask = (DialogFragment) activity.getFragmentManager().findFragmentByTag("FavoriteFragment");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        FavoriteStub.await(() -> !FavoriteStub.has(stub::mine, "\"targetId\":\"1001\""));
    }
}
