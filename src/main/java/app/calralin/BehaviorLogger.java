/*
 * Builds launch, session, screen, push, PJ and action records and hands every one to
 * AggregatorLogUploader.instance.upload. startLaunch and startScreen return ids that stay in the
 * session field or screenStates until finishLaunch or finishScreen removes them and logs the
 * elapsed time; finishPj does the same for pjStates. startSession uses SharedPreferences
 * "EPG_APP_UIEJ" to decide whether five minutes of inactivity have passed. If so, it logs the end
 * of the stored session, flushes both uploaders, stores a new session and logs its start.
 * ForegroundTracker's started count separates a cold start from a restart or comeback.
 */
package app.calralin;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.Date;
import java.util.HashMap;

import jp.co.miletro.ggm.android.log.PushType;
import jp.co.miletro.ggm.android.log.entity.DEPRACATED_CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.ContentBase;
import jp.co.miletro.ggm.android.log.entity.content.platform.LaunchContent;
import jp.co.miletro.ggm.android.log.entity.content.platform.PjContent;
import jp.co.miletro.ggm.android.log.entity.content.platform.PushContent;
import jp.co.miletro.ggm.android.log.entity.content.platform.ScreenContent;
import jp.co.miletro.ggm.android.log.entity.content.platform.SessionContent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import ads.integration.AdIntegrationUtils;
import app.model.KeyedItem;
import app.model.NumberedEntry;
import app.model.TimedEntry;
import app.model.TimestampedName;
import app.push.util.PushHelper;
import app.lifecycle.ForegroundTracker;
import app.util.text.TextHelpers;

public class BehaviorLogger {

    public static BehaviorLogger instance = new BehaviorLogger();

    /**
     * Open PJ entries keyed by PJ id; finishPj reads value as the start time, count as the
     * optional display time and name as the screen name.
     */
    public HashMap<Integer, NumberedEntry> pjStates = new HashMap<Integer, NumberedEntry>();
    /**
     * Open screens keyed by the id from startScreen, each with its start time; finishScreen
     * removes the entry, so each id is logged as finished once.
     */
    public HashMap<Integer, TimestampedName> screenStates = new HashMap<Integer, TimestampedName>();

    /**
     * Current launch; its id fills the launch id of most records, and those records get null while
     * this is null.
     */
    public KeyedItem launch;
    /**
     * Launch awaiting finishLaunch, matched by id and cleared once that finish is logged.
     */
    public TimedEntry session;
    /**
     * Session id from the last startSession call; null until one has run.
     */
    public Integer sessionId;

    /**
     * Logs an action under the current launch and session ids. Nothing is flushed here, so the
     * record waits in the queue until a later submitPending.
     */
    public void logAction(String action, String screenName, String from, ContentBase contentBase) {
        Integer launchId = launch != null ? launch.id : null;
        Integer sessionId = this.sessionId;
        long now = TextHelpers.currentTimeMillis();
        DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(now, launchId, sessionId);
        log.addLogCategory("Action");
        log.addAction(action);
        log.addScreenName(screenName);
        log.addFrom(from);
        log.addContent(contentBase);
        AggregatorLogUploader.instance.upload(log);
    }

    /**
     * Returns false without logging while any activity is counted as started, so only a return
     * from the background starts a new launch. Otherwise a launch id is made from the current
     * time, the launch keeps no from value, and startSession runs with "Comeback" as its source,
     * which may end the previous session first.
     */
    public boolean logComeback(String screenName) {
        boolean isInForeground = ForegroundTracker.instance.startedCount > 0;
        if (isInForeground) {
            return false;
        }

        long now = TextHelpers.currentTimeMillis();
        int launchId = AdIntegrationUtils.createSessionId(now);

        launch = new KeyedItem(launchId, null);

        // The returned id is stored before the record below reads this.sessionId.
        sessionId = startSession(now, "Comeback", launchId);

        Integer launchIdInt = launchId;
        Integer sessionIdInt = this.sessionId;
        DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(launchIdInt, sessionIdInt);
        log.addLogCategory("Launch");
        log.addAction("Comeback");
        log.addScreenName(screenName);
        AggregatorLogUploader.instance.upload(log);
        return true;
    }

    /**
     * Returns a new launch id to pass to finishLaunch later. When an activity is already started
     * this is a restart: the current launch and session stay, launch must be non-null, and the new
     * id goes only into the content. Otherwise it is a fresh start that replaces launch, runs
     * startSession and flags the first launch ever.
     */
    public int startLaunch(String from, Integer pushId, Boolean fromDialogPush) {
        long now = TextHelpers.currentTimeMillis();
        int launchId = AdIntegrationUtils.createSessionId(now);

        boolean isFirstTime = false;

        boolean isRestart = ForegroundTracker.instance.startedCount > 0;

        if (isRestart) {
            // The pending entry is replaced with its restart flag set, so finishLaunch logs it as
            // a restart.
            session = new TimedEntry(launchId, now, from, false, true);

            // The record is filed under the existing launch id, while LaunchContent carries the
            // new one.
            Integer launchIdVal = launch.id;
            Integer sessionIdVal = this.sessionId;
            Integer newLaunchIdVal = launchId;
            Boolean isRestartVal = isRestart;
            DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(launchIdVal, sessionIdVal);
            log.addLogCategory("Launch");
            log.addAction("Restart");
            log.addFrom(from);
            log.addContent(new LaunchContent(newLaunchIdVal).addPushId(pushId).setFromDialogPush(fromDialogPush).setRestart(isRestartVal));
            AggregatorLogUploader.instance.upload(log);

        } else {
            SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
            // First time means the LAUNCH_EXPERIENCE flag has never been set; a missing key counts
            // as false.
            if (pref.getBoolean("LAUNCH_EXPERIENCE", false) == false) {
                isFirstTime = true;
            }

            session = new TimedEntry(launchId, now, from, isFirstTime, false);

            launch = new KeyedItem(launchId, from);

            // startSession may log and flush the end of an older session before the start record
            // below is queued.
            sessionId = startSession(now, from, launchId);

            Integer launchIdVal = launch.id;
            Integer sessionIdVal = this.sessionId;
            Integer newLaunchIdVal = launchId;
            DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(launchIdVal, sessionIdVal);
            log.addLogCategory("Launch");
            log.addAction("Start");
            log.addFrom(from);
            log.addContent(new LaunchContent(newLaunchIdVal).addPushId(pushId).setRestart(isRestart).setFromDialogPush(fromDialogPush).setFirstTime(isFirstTime));
            AggregatorLogUploader.instance.upload(log);

            if (isFirstTime) {
                // Written only after the start record is queued; commit writes synchronously, so
                // the next launch reads true.
                pref.edit().putBoolean("LAUNCH_EXPERIENCE", true).commit();
            }

        }
        return launchId;
    }

    /**
     * Logs the pending launch only when launchId is non-zero and equals its id; clearing session
     * first makes a repeated or stale id return false and log nothing. Elapsed is now minus the
     * entry's start time, e.g. started at 50,000 and finished at 52,500 gives 2,500 ms. The
     * first-time and restart flags are read back from the entry's isEnabled and isPremium fields.
     */
    public boolean finishLaunch(int launchId, String screenName) {
        TimedEntry pending = session;
        if (pending != null && launchId != 0 && pending.id == launchId) {
            session = null;

            long now = TextHelpers.currentTimeMillis();
            Long elapsed = now - pending.startTime;

            Integer launchIdVal = launch != null ? launch.id : null;
            Integer sessionIdVal = sessionId;
            String from = pending.name;
            Integer launchIdInt = launchId;
            Boolean firstTime = pending.isEnabled;
            Boolean restart = pending.isPremium;
            DEPRACATED_CalraLin log = TextHelpers.createDeprecatedLog(now, launchIdVal, sessionIdVal, "Launch", "Finish");
            log.addScreenName(screenName);
            log.addFrom(from);
            log.addContent(new LaunchContent(launchIdInt).addElapsedMilliSec(elapsed).setFirstTime(firstTime).setRestart(restart));
            AggregatorLogUploader.instance.upload(log);
            // A finished launch flushes both upload queues at once.
            AggregatorLogUploader.instance.submitPending();
            return true;
        }
        return false;
    }

    /**
     * Only ordinals 1, 2 and 3 produce a record; any other push type logs nothing. The channel
     * flag sent is the AND of the device setting and the in-push flag, while the app flag is sent
     * on its own.
     */
    public void logPush(PushType type, int id, String url, boolean appearOnStatusBar, boolean isAllowedByApp, boolean isAllowedByDeviceSetting, boolean isAllowedInPush, Boolean isPlayerLossanceAutomaticEnabled, Boolean isTarget) {
        DEPRACATED_CalraLin log = null;
        Integer idInt = id;
        boolean isAllowed = isAllowedByDeviceSetting & isAllowedInPush;

        // 1: info push, 2: today push, 3: launch push
        switch (type.ordinal()) {
            case 1:
                // Info push receipts are logged with no launch or session id.
                log = new DEPRACATED_CalraLin(null, null);
                log.addLogCategory("Push");
                log.addAction("ReceiveInfo");
                log.addContent(new PushContent().addPushId(idInt).addUrl(url).setDisplayed(appearOnStatusBar).setNotificationEnabled(isAllowedByApp).setChannelEnabled(isAllowed));
                break;
            case 2:
                log = PushHelper.pushLog("ReceiveToday", idInt, appearOnStatusBar, isAllowedByApp, isAllowed, isPlayerLossanceAutomaticEnabled, isTarget);
                break;

            case 3:
                log = PushHelper.pushLog("ReceiveLaunch", idInt, appearOnStatusBar, isAllowedByApp, isAllowed, isPlayerLossanceAutomaticEnabled, isTarget);
                break;
        }
        if (log != null) {
            AggregatorLogUploader.instance.upload(log);
        }
    }

    /**
     * Logs and removes the open PJ entry for pjId, returning false for id 0 or an unknown id.
     * Elapsed times run from start and from display, e.g. start 10,000, display 12,000 and now
     * 15,000 give 5,000 and 3,000 ms; with no display time the second value is null.
     */
    public boolean finishPj(int pjId, String action) {
        if (pjId != 0) {
            NumberedEntry pj = pjStates.get(pjId);
            if (pj != null) {
                pjStates.remove(pjId);
                long now = new Date().getTime();
                long elapsed = now - pj.value;
                Long impressionAt = pj.count;
                Long elapsedImpress;
                elapsedImpress = impressionAt != null ? Long.valueOf(now - impressionAt.longValue()) : null;

                Integer launchId = launch != null ? launch.id : null;
                Integer sessionId = this.sessionId;
                Integer newPjId = pjId;
                String screenName = pj.name;
                Long elapsedLong = elapsed;
                Long elapsedImpressLong = elapsedImpress;
                DEPRACATED_CalraLin log = TextHelpers.createDeprecatedLog(now, launchId, sessionId, "PJ", action);
                log.addScreenName(screenName);
                log.addContent(new PjContent(newPjId).addElapsedMilliSecFromStart(elapsedLong).addElapsedMilliSecFromDisplay(elapsedImpressLong));
                AggregatorLogUploader.instance.upload(log);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new screen id, derived from the current time, to pass to finishScreen.
     */
    public int startScreen(String screenName, String from) {
        long now = TextHelpers.currentTimeMillis();
        int screenId = AdIntegrationUtils.createSessionId(now);
        // The screen is stored with the from argument as its name, and finishScreen logs that name
        // as its from value.
        screenStates.put(screenId, new TimestampedName(screenId, now, from));

        // With no launch yet, one is created from the screen id so the records carry a launch id.
        if (launch == null) {
            launch = new KeyedItem(screenId, now, null);
        }

        Integer launchId = launch.id;
        Integer sessionId = this.sessionId;
        Integer screenIdInt = screenId;
        DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(launchId, sessionId);
        log.addLogCategory("Screen");
        log.addAction("Start");
        log.addScreenName(screenName);
        log.addFrom(from);
        log.addContent(new ScreenContent(screenIdInt).addFromAction(null));
        AggregatorLogUploader.instance.upload(log);
        return screenId;
    }

    /**
     * Returns false for id 0 or an id that is not open or already finished. Otherwise logs the
     * time on screen, e.g. opened at 20,000 and finished at 26,000 gives 6,000 ms, then calls
     * saveSessionStart with the finish time and the launch id.
     */
    public boolean finishScreen(int screenId, String screenName) {
        if (screenId != 0) {
            TimestampedName screen = screenStates.get(screenId);
            if (screen != null) {
                screenStates.remove(screenId);
                long now = new Date().getTime();
                long elapsed = now - screen.time;
                Integer launchId = null;
                if (launch != null) {
                    launchId = launch.id;
                }
                Integer sessionId = this.sessionId;
                String from = screen.name;
                Integer newScreenId = screenId;
                Long elapsedInt = elapsed;
                DEPRACATED_CalraLin log = TextHelpers.createDeprecatedLog(now, launchId, sessionId, "Screen", "Finish");
                log.addScreenName(screenName);
                log.addFrom(from);
                log.addContent(new ScreenContent(newScreenId).addFromAction(null).addElapsedMilliSec(elapsedInt));
                AggregatorLogUploader.instance.upload(log);
                saveSessionStart(now, launchId);
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses between a new session and the stored one by the time since LAST_ACTIVE_TIME_MS.
     * Example: last active 1,000,000 and now 1,250,000 gives 250,000, under 300,000, so the stored
     * id is returned; at 1,400,000 the gap is 400,000 and a new session starts. With no stored
     * time the gap is now itself, so a new session starts but no finish record is logged.
     */
    public final int startSession(long now, String launchFrom, Integer referenceId) {
        long lastTimestamp = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getLong("LAST_ACTIVE_TIME_MS", 0);
        long since = now - lastTimestamp;
        // A new session starts after 5 minutes of inactivity
        boolean shouldCreateNewSession = (since) >= 300000L;

        if (shouldCreateNewSession) {
            if (lastTimestamp != 0) {
                int lastSessionId = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("LAST_SESSION_ID", 0);
                int lastPushId = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("LAST_FOREGROUND_ID", 0);
                long lastSessionStart = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getLong("LAST_SESSION_START_TIME_MS", 0);
                String lastSessionFrom = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getString("LAST_SESSION_LAUNCH_FROM", null);
                // Stored zeros mean no value and become null in the record.
                Integer sessionId = lastSessionId == 0 ? null : (Integer) lastSessionId;
                Integer pushId = lastPushId == 0 ? null : (Integer) lastPushId;
                Long sessionDuration = null;
                if (lastSessionStart != 0) {
                    // The duration runs from the stored session start to the last active time,
                    // e.g. 1,000,000 to 1,900,000 gives 900,000 ms.
                    long currentSessionSince = lastTimestamp - lastSessionStart;
                    sessionDuration = Long.valueOf(currentSessionSince);
                }
                long sessionTime = lastTimestamp;
                Integer finishingSessionId = sessionId;
                String from = lastSessionFrom;
                Long durationLong = sessionDuration;

                // The finish record is dated at the last active time and carries the stored
                // LAST_FOREGROUND_ID in the launch id position.
                DEPRACATED_CalraLin log = TextHelpers.createDeprecatedLog(sessionTime, pushId, finishingSessionId, "Session", "Finish");
                log.addFrom(from);
                log.addContent(new SessionContent(durationLong));
                AggregatorLogUploader.instance.upload(log);
                // The finish record is sent now, while the start record queued below waits for a
                // later flush.
                AggregatorLogUploader.instance.submitPending();
            }
            int id = AdIntegrationUtils.createSessionId(now);
            // The new id, start time and source are saved so the next session change can log this
            // session's finish.
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putInt("LAST_SESSION_ID", id).commit();
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putLong("LAST_SESSION_START_TIME_MS", now).commit();
            GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putString("LAST_SESSION_LAUNCH_FROM", launchFrom).commit();

            CalraLinPreferences.t4(GGMApplication.instance, now);

            int newSessionId = id;

            // The same calls as saveSessionStart, after t4 above.
            if (referenceId != null) {
                CalraLinPreferences.u4(GGMApplication.instance, referenceId);
            } else {
                CalraLinPreferences.t3(GGMApplication.instance);
            }

            DEPRACATED_CalraLin log = new DEPRACATED_CalraLin(referenceId, newSessionId);
            log.addLogCategory("Session");
            log.addAction("Start");
            log.addFrom(launchFrom);

            AggregatorLogUploader.instance.upload(log);
            return newSessionId;
        } else {
            saveSessionStart(now, referenceId);
            // Returns 0 when no session id has been stored.
            Integer sessionId = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("LAST_SESSION_ID", 0);
            return sessionId;
        }
    }

    /**
     * Calls CalraLinPreferences.t4 with the time, then u4 with referenceId, or t3 when it is null;
     * finishScreen and the keep-session branch of startSession use it.
     */
    public final void saveSessionStart(long now, Integer referenceId) {
        CalraLinPreferences.t4(GGMApplication.instance, now);
        if (referenceId != null) {
            CalraLinPreferences.u4(GGMApplication.instance, referenceId);
        } else {
            CalraLinPreferences.t3(GGMApplication.instance);
        }
    }
}
