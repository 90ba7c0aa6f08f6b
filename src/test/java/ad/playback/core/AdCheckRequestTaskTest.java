/*
 * Runs an AdCheckRequestTask against a local server for each failed answer in the table. Each row
 * gets a fresh ControllerRig and request, sets the server's status and body, runs the task and
 * idles the main looper. The server must then have seen the check POST and an upload naming the
 * row's error code. The controller must end in ERROR after exactly one call.
 */
package ad.playback.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvovia.ad.FiveAdState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ad.playback.core.internal.state.AdCheckRequest;
import ad.playback.core.internal.state.AdRequest2;
import ad.view.AdController2;
import ad.view.ControllerRig;
import app.cache.showcheck.ShowInformationHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCheckRequestTaskTest {

    @Test
    public void eachFailedAnswerFailsTheLoadWithItsOwnCode() throws Exception {
        // Each row is a status, a body and the code expected in the upload. 403, 404 and 503 each
        // get their own code, an empty 200 body gives NO_FILL, and a truncated JSON body gives
        // JSON_ERROR.
        Object[][] answers = {
                {403, "", "AD_CHECK_ERROR_AD_CHECK_RESPONSE_BAD_APP_ID"},
                {404, "", "AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_CLIENT_ERROR"},
                {503, "", "AD_CHECK_ERROR_AD_CHECK_RESPONSE_NETWORK_SERVER_ERROR"},
                {200, "", "AD_CHECK_ERROR_AD_CHECK_RESPONSE_NO_FILL"},
                {200, "{", "AD_CHECK_ERROR_AD_CHECK_RESPONSE_JSON_ERROR"},
        };
        try (LocalServer server = new LocalServer()) {
            for (Object[] answer : answers) {
                ControllerRig rig = new ControllerRig();
                AdController2 controller = rig.controller(1);
                AdCheckRequest request = new AdCheckRequest(new AdRequest2(ControllerRig.SLOT, 1), "key", "id", 7L);
                server.status = (Integer) answer[0];
                server.body = (String) answer[1];

                new AdCheckRequestTask(rig.params.adSession, request, new ShowInformationHandler(rig.params.dispatcher, controller, request)).run();
                ShadowLooper.idleMainLooper();

                String check = server.next();
                // The check request carries the slot as a query parameter and the session key from
                // the AdCheckRequest in its JSON body.
                assertTrue(check, check.startsWith("POST /ad.ads.example/v1/adcheck?slot=slot-1 ")
                        && check.contains("\"session_key\":\"key\""));
                String upload = server.next();
                assertTrue(upload, upload.contains("error=" + answer[2] + "&"));
                assertEquals(FiveAdState.ERROR, controller.getState());
                assertEquals(1, rig.calls.size());
            }
        }
    }
}
