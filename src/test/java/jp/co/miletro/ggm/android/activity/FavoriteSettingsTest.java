/*
 * Exercises the favourite settings screens under Robolectric against a StubServer that is started
 * before each test and stopped after it. Each test drives an activity through its controller or
 * its widgets, then checks the local setting in UserSettingAgent and what the server holds for the
 * user. Uploads finish asynchronously, so results are polled with FavoriteStub.await. The
 * hand-over tests issue a code as one user and restore it as another, so the server's favourites
 * and the latest AlertDialog shadow carry results from one step to the next.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ipg.gguide.dcm_app.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite broadcast types and hand-over / restore against the stand-in server.
 */
@RunWith(AppRunner.class)
public class FavoriteSettingsTest {

    /**
     * Application context from Robolectric, used only to build the intents that target each
     * settings activity.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private StubServer server;
    /**
     * Wraps the current test's server to send raw requests and seed favourites, so it is rebuilt
     * whenever the server is.
     */
    private FavoriteStub stub;

    @Before
    public void start() throws Exception {
        // A fresh server per test keeps favourites and settings written by one test from leaking
        // into the next.
        server = StubServer.start();
        stub = new FavoriteStub(server);
        // The start chain registers this once the user's broadcast settings are loaded.
        FavoriteAgent.getInstance().setObserver();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the current user's broadcast-type settings as raw JSON text. Callers look for
     * substrings such as "bs":false rather than parsing, so the checks depend on the server
     * writing keys and values without spaces.
     */
    private String broadcast() throws java.io.IOException {
        return stub.send("GET", "v1/favorites/" + CalraLinPreferences.getUserId() + "/broadcast", null);
    }

    @Test
    public void switchingBsOffIsSavedLocallyAndAtTheServerOnLeaving() throws Exception {
        // setup() runs create, start, resume and visible. The BS switch starts checked, so one tap
        // on its background turns it off.
        ActivityController<FavoriteBroadCastSettingsActivity> c = Robolectric.buildActivity(FavoriteBroadCastSettingsActivity.class,
                new Intent(app, FavoriteBroadCastSettingsActivity.class)).setup();
        assertTrue(c.get().bsSettingsPanel.mSwitch.isChecked());

        c.get().bsSettingsPanel.mBackgroundView.performClick();
        // Pausing and stopping the activity is when leaving is simulated and the choice is saved,
        // so nothing is asserted before this point.
        c.pause().stop();

        assertFalse(UserSettingAgent.getInstance().isShowFavoriteBs());
        assertTrue(UserSettingAgent.getInstance().isShowFavoriteDttb());
        // Polls until the server reports BS off. The terrestrial flag td must still be true, which
        // shows the save changed only the BS flag.
        FavoriteStub.await(() -> FavoriteStub.has(this::broadcast, "\"bs\":false"));
        assertTrue(broadcast().contains("\"td\":true"));
    }

    @Test
    public void choosingCsPremiumIsSavedOnLeaving() throws Exception {
        ActivityController<FavoriteCsSettingsActivity> c = Robolectric.buildActivity(FavoriteCsSettingsActivity.class,
                new Intent(app, FavoriteCsSettingsActivity.class)).setup();
        // Clicks position 1 of the CS list with no view. Locally this yields 1, and at the server
        // csp becomes true while cs becomes false.
        c.get().listView.performItemClick(null, 1, 1);
        c.pause().stop();

        assertEquals(1, UserSettingAgent.getInstance().getShowFavoriteCs());
        FavoriteStub.await(() -> FavoriteStub.has(this::broadcast, "\"csp\":true"));
        assertTrue(broadcast().contains("\"cs\":false"));
    }

    @Test
    public void theHandOverPasswordNeedsSevenLettersAndDigits() throws Exception {
        FavoriteInheritingStartSettingsActivity activity = Robolectric.buildActivity(FavoriteInheritingStartSettingsActivity.class,
                new Intent(app, FavoriteInheritingStartSettingsActivity.class).putExtra("FAVORITE_INHERITING_SI", 1)).setup().get();
        // Each row pairs a typed password with the error text expected straight after typing it.
        // The empty expectation for "abcdef1" marks a seven-character mix of letters and digits as
        // accepted.
        String[][] cases = {
                {"abc12", activity.getString(R.string.settings_favorite_inheriting_input_error_last_send_text)},
                {"abc-1234", activity.getString(R.string.settings_favorite_inheriting_input_error_non_password_alphanumerical)},
                {"abcdefgh", activity.getString(R.string.settings_favorite_inheriting_input_error_not_numbers)},
                {"12345678", activity.getString(R.string.settings_favorite_inheriting_input_error_not_alphabet)},
                {"abcdef1", ""},
        };
        for (String[] input : cases) {
            activity.passwordInput.setText(input[0]);
            // Only setText is called, so the error text must update as the text changes. The input
            // is passed as the assertion message, so a failure names its case.
            assertEquals(input[0], input[1], activity.passwordErrorText.getText().toString());
        }

        // The last case leaves the valid "abcdef1" in the field, so this tap sends the
        // registration. The test then waits for the register dialog.
        activity.detailStartButton.performClick();
        FavoriteStub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.settings_favorite_inheriting_detail_register_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A second tap sends nothing more and says so.
        activity.detailStartButton.performClick();
        // After one send, the error field shows the last-send text instead of sending again.
        assertEquals(activity.getString(R.string.settings_favorite_inheriting_input_error_last_send_text),
                activity.passwordErrorText.getText().toString());
    }

    @Test
    public void restoringWithAnotherUsersCodeCopiesTheirFavouritesAndAWrongCodeIsRefused() throws Exception {
        // Seeds another user with one series favourite and one talent favourite. That gives the
        // restore one item of each type to copy.
        stub.add("other-user", "series", "1001", "朝のニュース");
        stub.add("other-user", "talent", "5001", "青山 花子");
        // Issues a hand-over code for the other user. The regex pulls out the userName value of
        // the JSON reply; if that key were absent, replaceAll would leave the whole reply as the
        // code.
        String issued = stub.send("POST", "v1/favorites/other-user/inherit", "{\"password\":\"abcdef1\"}");
        String code = issued.replaceAll(".*\"userName\":\"([^\"]+)\".*", "$1");

        // Appending a digit gives a code the server does not know. The result is the failure
        // dialog, with restoreStatus left at 0.
        FavoriteRestoreStartSettingsActivity wrong = restore(code + "9", "abcdef1");
        assertEquals(wrong.getString(R.string.settings_favorite_restore_detail_failure_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, wrong.restoreStatus);

        // With the right code the success dialog reports one item per type, and the current user's
        // favourites then hold both target ids 1001 and 5001.
        FavoriteRestoreStartSettingsActivity right = restore(code, "abcdef1");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(right.getString(R.string.settings_favorite_restore_detail_dialog_title), shadowOf(done).getTitle().toString());
        assertTrue(shadowOf(done).getMessage().toString().endsWith("1件、"
                + right.getString(R.string.settings_favorite_restore_detail_dialog_description_talent) + "1件移行しました。"));
        assertTrue(stub.mine().contains("\"targetId\":\"1001\""));
        assertTrue(stub.mine().contains("\"targetId\":\"5001\""));
    }

    @Test
    public void theHandOverIdShowsAfterRegisteringAndAnotherUserRestoresWithIt() throws Exception {
        // Registers the current user with 42 and gives them one series favourite. The start screen
        // is opened for the series type and then sends the hand-over.
        SettingsTestSupport.registerOnServer(42);
        stub.addMine("series", "1001", "朝のニュース");
        FavoriteInheritingStartSettingsActivity start = Robolectric.buildActivity(FavoriteInheritingStartSettingsActivity.class,
                new Intent(app, FavoriteInheritingStartSettingsActivity.class).putExtra("FAVORITE_INHERITING_SERIES", 1)).setup().get();
        start.passwordInput.setText("abcdef1");
        start.detailStartButton.performClick();
        FavoriteStub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // The settings screen loads the hand-over id asynchronously, so the test waits until the
        // id text is non-empty before reading it.
        FavoriteInheritingSettingsActivity settings = Robolectric.buildActivity(FavoriteInheritingSettingsActivity.class).setup().get();
        FavoriteStub.await(() -> settings.uniqueIdText.getText().length() > 0);
        String id = settings.uniqueIdText.getText().toString();
        // A second user restores with that id and password. The reply must count one series, and
        // the second user's favourites then include 1001.
        assertTrue(stub.send("POST", "v1/favorites/second-user/restore", "{\"userName\":\"" + id + "\",\"password\":\"abcdef1\"}")
                .contains("\"series\":1"));
        assertTrue(stub.favorites("second-user").contains("\"targetId\":\"1001\""));
    }

    /**
     * Resets the dialog shadow first, so the await below cannot be satisfied by a dialog left from
     * an earlier call. It returns only once this restore has shown its dialog.
     */
    private FavoriteRestoreStartSettingsActivity restore(String code, String password) throws InterruptedException {
        ShadowAlertDialog.reset();
        FavoriteRestoreStartSettingsActivity activity = Robolectric.buildActivity(FavoriteRestoreStartSettingsActivity.class,
                new Intent(app, FavoriteRestoreStartSettingsActivity.class).putExtra("FAVORITE_INHERITING_SI", 0)).setup().get();
        activity.uniqueIdInput.setText(code);
        activity.passwordInput.setText(password);
        activity.startButton.performClick();
        FavoriteStub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }
}
