package net.belvevo.sdk.rewardedad.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the rewarded-ad SDK's full-screen ad activity, which no registry serves: only the
 * intent factory this project calls.
 */
public class BelvevoRewardedAdActivity extends Activity {
    public static final String EXTRA_FRAME_ID = "frameId";
    public static final String EXTRA_SESSION_ID = "sessionId";

    public static Intent createIntent(Context context, String frameId, UUID sessionId) {
        return new Intent(context, BelvevoRewardedAdActivity.class)
                .putExtra(EXTRA_FRAME_ID, frameId)
                .putExtra(EXTRA_SESSION_ID, sessionId.toString());
    }
}
