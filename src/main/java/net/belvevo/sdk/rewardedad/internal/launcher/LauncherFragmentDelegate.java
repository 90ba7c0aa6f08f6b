/*
 * Runs the launch logic for a host fragment that forwards its onResume, onActivityResult and
 * onSaveInstanceState calls here. On the first resume it starts the ad activity for a result and
 * reports onOpened. When that result comes back as RESULT_OK it reports onClosed, and every result
 * path detaches the host. A flag saved in the instance state keeps a recreated host from launching
 * the activity a second time.
 */
package net.belvevo.sdk.rewardedad.internal.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.UUID;

import net.belvevo.sdk.rewardedad.internal.EventBus;
import net.belvevo.sdk.rewardedad.internal.BelvevoRewardedAdActivity;
import net.belvevo.sdk.rewardedad.internal.logger.ConsoleLogger;
import net.belvevo.sdk.rewardedad.internal.ui.FragmentWrapper;

/**
 * Starts BelvevoRewardedAdActivity once for its host fragment, reports open and close to the
 * session's EventBus subscriber, and removes the host fragment when done.
 */
public class LauncherFragmentDelegate {

    private static final String TAG = "LauncherFragmentDelegate";
    /**
     * フルスクリーンビデオの動画再生アクティビティを起動したことがあるか。
     * 起動したことがある場合、再起動時に再びアクティビティを起動しない。
     */
    private static final String STATE_ACTIVITY_STARTED =
            "net.belvevo.sdk.rewardedad.internal.launcher.LauncherFragmentDelegate.STATE_ACTIVITY_STARTED";
    /**
     * Matched in onActivityResult so that only the result of this launch triggers onClosed.
     */
    private static final int REQUEST_CODE = 23724;

    @NonNull
    private final UUID sessionId;
    @NonNull
    private final String frameId;
    /**
     * Restored from saved state in the constructor and set just before launching.
     */
    private boolean isFullscreenVideoActivityStarted;
    @NonNull
    private final FragmentWrapper<?> self;
    @NonNull
    private final ConsoleLogger logger;
    @Nullable
    private final EventBus.Subscriber eventBusSubscriber;

    public LauncherFragmentDelegate(
            @NonNull FragmentWrapper<?> self,
            @Nullable Bundle savedInstanceState,
            @NonNull String frameId,
            @NonNull UUID sessionId,
            @NonNull ConsoleLogger logger
    ) {
        // Looks the subscriber up from the EventBus singleton by session id; the second
        // constructor accepts it directly.
        this(
                self,
                savedInstanceState,
                frameId,
                sessionId,
                logger,
                EventBus.getInstance().getSubscriber(sessionId)
        );
    }

    public LauncherFragmentDelegate(
            @NonNull FragmentWrapper<?> self,
            @Nullable Bundle savedInstanceState,
            @NonNull String frameId,
            @NonNull UUID sessionId,
            @NonNull ConsoleLogger logger,
            @Nullable EventBus.Subscriber eventBusSubscriber
    ) {
        this.self = self;
        this.frameId = frameId;
        this.sessionId = sessionId;
        // False when there is no saved state, that is, on the host's first creation.
        this.isFullscreenVideoActivityStarted = savedInstanceState != null &&
                savedInstanceState.getBoolean(STATE_ACTIVITY_STARTED);
        this.logger = logger;
        this.eventBusSubscriber = eventBusSubscriber;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as RESULT_CANCELED, or a missing subscriber skips onClosed but
        // still detaches the host below.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE
                && eventBusSubscriber != null) {
            try {
                eventBusSubscriber.onClosed(this.self.getActivity());
            } catch (Throwable e) {
                // If onClosed throws, the host is still detached before the error is rethrown, so
                // it isn't left attached.
                if (!this.self.getParentFragmentManager()
                        .detachFragment("net.belvevo.sdk.rewardedad.internal.launcher.LauncherFragment")) {
                    this.logger.prod().d(TAG, "Fragment already detached.");
                }
                throw e;
            }
        }
        if (!this.self.getParentFragmentManager()
                .detachFragment("net.belvevo.sdk.rewardedad.internal.launcher.LauncherFragment")) {
            this.logger.prod().d(TAG, "Fragment already detached.");
        }
    }

    public void onResume() {

        // For example, if the host is recreated after the activity was started, the restored flag
        // is true, so resuming removes the host instead of opening a second ad activity.
        if (this.eventBusSubscriber == null || this.isFullscreenVideoActivityStarted) {
            this.logger.prod().d(TAG, String.format(
                    Locale.ROOT,
                    "onResume cancelled. subscriber: `%s`, started: %b.",
                    this.eventBusSubscriber,
                    this.isFullscreenVideoActivityStarted
            ));

            if (!this.self.getParentFragmentManager()
                    .detachFragment("net.belvevo.sdk.rewardedad.internal.launcher.LauncherFragment")) {
                this.logger.prod().d(TAG, "Fragment already detached.");
            }

            return;
        }

        Context context = this.self.getContext();
        // Returns without launching and without detaching, which leaves the host in place.
        if (context == null) {
            this.logger.devel().d(TAG, "Context already released.");
            return;
        }
        // Set before the launch so that a state save happening while the activity opens records
        // it.
        this.isFullscreenVideoActivityStarted = true;
        self.startActivityForResult(
                BelvevoRewardedAdActivity.createIntent(context, this.frameId, this.sessionId),
                REQUEST_CODE
        );
        this.eventBusSubscriber.onOpened();
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back by the constructor to keep the started state across recreation.
        outState.putBoolean(STATE_ACTIVITY_STARTED, isFullscreenVideoActivityStarted);
    }
}
