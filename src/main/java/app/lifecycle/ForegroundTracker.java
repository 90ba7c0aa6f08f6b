/*
 * Tracks whether the app as a whole is in the foreground by counting started activities in
 * lifecycle callbacks, and writes behavior logs when that count moves between zero and one.
 * onActivityStarted and onActivityStopped change startedCount under lock, calling
 * onEnterForeground on the first start and onEnterBackground on the last stop. Those two handlers
 * share the session item in BehaviorLogger.instance.launch: the first creates it or resets its
 * timestamp, and the second consumes it. Resume events send screen views, and create and start
 * events record the latest activity class name as crash reporter keys.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalvavan.gguide.android.activity.PremiumJackDialog;
import com.dalvavan.gguide.android.application.GGMApplication;

import ads.integration.AdIntegrationUtils;

import app.calralin.AggregatorLogUploader;
import app.calralin.BehaviorLogger;
import app.model.KeyedItem;
import app.push.util.PushHelper;
import app.util.CrashLogger;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.agent.AdLoadAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.platform.ForegroundContent;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Single shared instance, because the count is meaningful only when one object sees every
     * activity's start and stop.
     */
    public static final ForegroundTracker instance = new ForegroundTracker();

    /**
     * Guards startedCount, and also the foreground and background handlers, which are called while
     * it is held.
     */
    public final Object lock = new Object();
    /**
     * Number of activities between onStart and onStop, where 0 means background. Example: A starts
     * (1, foreground logged), B starts (2), A stops (1), B stops (0, background logged).
     */
    public int startedCount;
    /**
     * Most recently started activity, left unchanged while AdLoadAgent reports that an ad is
     * showing.
     */
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity != null) {
            String simpleName = activity.getClass().getSimpleName();
            // Records the last created activity's class name so crash reports show it.
            CrashLogger.crashlytics.setCustomKey("lastCreate", simpleName);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Screen views are sent for every resumed activity except these three types.
        if (activity != null && !(activity instanceof EpgActivity)
                && !(activity instanceof EventDetailActivity) && !(activity instanceof PremiumJackDialog)) {
            String screenName = AdIntegrationUtils.getScreenName(activity);
            AdIntegrationUtils.sendScreenView(activity, screenName);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity != null) {
            String simpleName = activity.getClass().getSimpleName();
            CrashLogger.crashlytics.setCustomKey("lastStart", simpleName);
            synchronized (lock) {
                startedCount += 1;
                // Only the 0 to 1 transition counts as entering the foreground. Moving between
                // activities normally keeps the count at 1 or more, because the next activity
                // starts before the previous one stops.
                if (startedCount == 1) {
                    onEnterForeground(activity);
                }
            }

            // Unlike the counter, this update is skipped while an ad is on screen.
            if (!AdLoadAgent.getInstance().isShowingAd()) {
                currentActivity = activity;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            synchronized (lock) {
                startedCount -= 1;
                // Only the stop that empties the count triggers background handling, with this
                // last activity supplying the screen name and type.
                if (startedCount == 0) {
                    onEnterBackground(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * If a launch item is still present, only its timestamp is reset to now. Otherwise a new one
     * is built with an id from createSessionId(now) and no label. The method then uploads a
     * Foreground/Start log that carries that item's id and label and the logger's sessionId.
     */
    public final void onEnterForeground(Activity activity) {
        BehaviorLogger logger = BehaviorLogger.instance;
        String screenName = AdIntegrationUtils.getScreenName(activity);
        long now = TextHelpers.currentTimeMillis();
        KeyedItem session = logger.launch;
        if (session != null) {
            session.timestamp = now;
        } else {
            int sessionId = AdIntegrationUtils.createSessionId(now);
            logger.launch = new KeyedItem(sessionId, Long.valueOf(now), null);
        }
        Integer id = logger.launch.id;
        Integer sessionId = logger.sessionId;
        String from = logger.launch.label;
        DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(id, sessionId).addLogCategory("Foreground")
                .addAction("Start").addScreenName(screenName).addFrom(from);
        AggregatorLogUploader.instance.upload(log);
    }

    /**
     * Ends the launch session and uploads a Foreground/Finish log. It then runs these steps
     * whether or not a session existed: flush pending uploads, clear the push displayed id, clear
     * GGMApplication.ready, and store whether the app left from EpgActivity.
     */
    public final void onEnterBackground(Activity activity) {
        BehaviorLogger logger = BehaviorLogger.instance;
        String screenName = AdIntegrationUtils.getScreenName(activity);
        KeyedItem session = logger.launch;
        if (session != null) {
            // The item is cleared first so the next onEnterForeground builds a new one instead of
            // reusing this one.
            logger.launch = null;
            long now = TextHelpers.currentTimeMillis();
            int id = session.id;
            String from = session.label;
            Long startedAt = session.timestamp;
            // Time spent in the foreground, when the start time is known
            Long duration = startedAt != null ? Long.valueOf(now - startedAt.longValue()) : null;
            DEPRACATED_CalraLin log = TextHelpers.createDeprecatedLog(now, id, logger.sessionId, "Foreground", "Finish")
                    .addScreenName(screenName).addFrom(from).addContent(new ForegroundContent(duration));
            AggregatorLogUploader.instance.upload(log);
            // Saves this session's end time and id through the logger once the finish log has been
            // queued.
            logger.saveSessionStart(now, id);
        }
        // Runs even without a session, so logs that are still queued get submitted when the app
        // leaves the foreground.
        AggregatorLogUploader.instance.submitPending();
        PushHelper.clearPjSessionDisplayedId();
        GGMApplication.instance.ready = false;

        // The EPG startup state is true only when the activity whose stop emptied the count is an
        // EpgActivity.
        if (activity instanceof EpgActivity) {
            UserSettingAgent.getInstance().setEpgStartUpState(true);
        } else {
            UserSettingAgent.getInstance().setEpgStartUpState(false);
        }
    }
}
