/*
 * Acts on a click on the main thread according to the ad's redirectType. Type 1 opens the browser
 * intent. Type 2 shows a confirmation dialog on an activity, chosen from the overlay activity, the
 * controller's context if it is an Activity, or the first non-paused activity found by reflection,
 * and opens the browser if none is found. Type 3 only queues a click beacon, and type 4 queues the
 * beacon and tries the ad's app url, falling back to the browser. After the branch, a
 * ClickBeaconTask is always posted to the session's handler, even for types that open nothing.
 */
package ad.view;

import ad.playback.core.internal.util.Result2;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.elvovia.ad.internal.t;

import app.image.request.FileRequest;
import ad.dialog.RedirectConfirmDialog;
import ad.impression.ImpressionParams;
import app.ad.model.Ad2;
import ad.playback.core.AdError2;
import ad.playback.core.AdEventDispatcher;
import ad.playback.core.AdSession;
import ad.playback.core.ClickBeaconTask;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/** Performs the redirect of a click on the main thread. */
public final class AdRedirectTask extends GuardedRunnable {
    public final AdOpenTask openTask;

    public final Intent intent;

    public final String url;

    @Override
    public final void execute() {
        final AdOpenTask task = openTask;
        final Ad2 ad = task.adInfo.ad;
        final int redirectType = ad.redirectType;
        if (redirectType != 1) {
            if (redirectType == 2) {
                // find the activity to show the confirmation dialog on
                final AdController2 controller = task.controller;
                final OverlayController holder = controller.overlay;
                Result2 activityResult;
                found:
                {
                    // The fullscreen overlay's activity is preferred, because the dialog needs an
                    // activity that is currently showing.
                    if (holder != null) {
                        activityResult = Result2.success(holder.activity);
                    } else {
                        final Context context = controller.context;
                        if (!(context instanceof Activity)) {
                            notFound:
                            {
                                // Reflection walks the ActivityThread's activity records and takes
                                // the first whose paused field is false. If there are no records,
                                // or all are paused, the result is failure u2; any reflection
                                // exception gives failure t2. Both failures fall back to the
                                // browser intent.
                                try {
                                    // look up a resumed activity of the application
                                    final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                                    final Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                                    final Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                                    activitiesField.setAccessible(true);
                                    final Iterator iterator = ((Map) activitiesField.get(activityThread)).values().iterator();
                                    Object record;
                                    Class recordClass;
                                    Field pausedField;
                                    do {
                                        if (!iterator.hasNext()) {
                                            break notFound;
                                        }
                                        record = iterator.next();
                                        recordClass = record.getClass();
                                        pausedField = recordClass.getDeclaredField("paused");
                                        pausedField.setAccessible(true);
                                    } while (pausedField.getBoolean(record));
                                    final Field activityField = recordClass.getDeclaredField("activity");
                                    activityField.setAccessible(true);
                                    activityResult = Result2.success((Activity) activityField.get(record));
                                    break found;
                                } catch (Exception e) {
                                    activityResult = Result2.failure(new AdError2(t.t2, e));
                                    break found;
                                }
                            }
                            activityResult = Result2.failure(new AdError2(t.u2));
                        } else {
                            activityResult = Result2.success((Activity) context);
                        }
                    }
                }
                if (activityResult.success) {
                    final Activity activity = (Activity) activityResult.value;
                    // The url goes to the dialog in its argument bundle under KEY_URL, and the
                    // dialog is shown through the activity's framework FragmentManager.
                    final DialogFragment dialog = new RedirectConfirmDialog();
                    final Bundle args = new Bundle();
                    args.putString(RedirectConfirmDialog.KEY_URL, url);
                    dialog.setArguments(args);
                    dialog.show(activity.getFragmentManager(), RedirectConfirmDialog.TAG);
                } else {
                    // fallback to the normal redirection
                    openTask.controller.context.startActivity(intent);
                }
            } else if (redirectType == 3) {
                // only send the click beacon
                final AdEventDispatcher dispatcher = task.session;
                // Type 3 builds a beacon-only event and queues a FileRequest on the session's
                // impression queue. No activity is started.
                final long position = task.position;
                final double maxProgress = task.maxProgress;
                final AdSession apiClient = dispatcher.session;
                final ImpressionParams event = new ImpressionParams(dispatcher.adState, 3, dispatcher.eventQueue.current(), position, maxProgress);
                event.beaconOnly = true;
                apiClient.impressionQueue.handle(new FileRequest(event, apiClient.requestBuilder, apiClient.httpClient));
            } else if (redirectType == 4) {
                final String appUrl = ad.appUrl;
                if (appUrl != null) {
                    final AdEventDispatcher dispatcher = task.session;
                    final long position = task.position;
                    final double maxProgress = task.maxProgress;
                    final AdSession apiClient = dispatcher.session;
                    final ImpressionParams event = new ImpressionParams(dispatcher.adState, 3, dispatcher.eventQueue.current(), position, maxProgress);
                    event.beaconOnly = true;
                    apiClient.impressionQueue.handle(new FileRequest(event, apiClient.requestBuilder, apiClient.httpClient));
                    try {
                        // The app url is parsed as an intent: URI. The category is set to
                        // BROWSABLE, the component and selector are cleared, and URI grant flags
                        // are removed, so only browsable activities can receive it and it grants
                        // no URI access.
                        final Intent appIntent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
                        appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        appIntent.setComponent(null);
                        appIntent.setSelector(null);
                        appIntent.setFlags(appIntent.getFlags()
                                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        openTask.controller.context.startActivity(appIntent);
                    } catch (Exception e) {
                        // if failed to re-direct to the application, then fallback to the browser
                        final t errorCode = t.v2;
                        final String information = "failed to open appUrl: " + appUrl + ", fallback to redirect in browser...";
                        // The failure is only logged; the user still reaches the ad through the
                        // browser intent.
                        AdLogger.log(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                                errorCode.name(), String.valueOf(information), Log.getStackTraceString(e), "null"));
                        openTask.controller.context.startActivity(intent);
                    }
                } else {
                    // Without an app url, type 4 behaves like a plain browser redirect, but its
                    // beacon is not queued.
                    task.controller.context.startActivity(intent);
                }
            }
        } else {
            // browser redirect
            task.controller.context.startActivity(intent);
        }
        final AdEventDispatcher dispatcher = openTask.session;
        // The click beacon task is posted after every branch, including the beacon-only and
        // confirmation paths.
        dispatcher.handler.post(new ClickBeaconTask(dispatcher));
    }

    public AdRedirectTask(final AdOpenTask openTask, final Intent intent, final String url) {
        super();
        this.openTask = openTask;
        this.intent = intent;
        this.url = url;
    }
}
