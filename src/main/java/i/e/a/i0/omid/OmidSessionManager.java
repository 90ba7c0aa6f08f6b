/*
 * Reacts to loader results by tracking which ad setting is current and starting the OM SDK through
 * OmidReflection when that setting is enabled. onResult hands each result to mainHandler. There, a
 * changed setting label queues a UrlRequest for that label unless preferences already hold an
 * entry under a hashed key. Activation runs only while sessionState is 3: activate and then
 * createPartner are called, and the partner object lands in omidSession with the state set to 2.
 * If either call fails, the state becomes 4 and the error is logged. onResult guards sessionState
 * with lock, and reportError separately reports failures to the verification trackers.
 */
package i.e.a.i0.omid;

import ad.playback.core.internal.util.Result2;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.view.AdLogger;
import ad.playback.core.AdError2;
import ad.playback.core.AdSession;
import ads.integration.AdIntegrationUtils;
import app.image.loader.Loaded;
import app.image.loader.ResultListener;
import app.ads.omsdk.OmAdConfig;
import app.ads.omsdk.OmAdVerification;
import app.ads.omsdk.OmTracking;
import app.image.request.UrlRequest;
import app.ads.state.AdLoadState;
import app.ads.state.AdSetting;
import app.ads.state.AdStateHolder;
import app.ad.storage.OmidPatterns;
import app.ad.storage.OmidPreferences;
import ad.internal.ViewUtils;

import java.util.Iterator;
import java.util.regex.Pattern;

public final class OmidSessionManager implements ResultListener, OmidSession.Listener {

    @NonNull
    public Context context;
    @NonNull
    public Object lock;
    @NonNull
    public Handler mainHandler;
    @NonNull
    public OmidPreferences preferences;
    @NonNull
    public AdLogger executor;
    @NonNull
    public AdSession sessionManager;

    /**
     * Holds the object returned by createPartner once activation succeeds; null until then.
     */
    @Nullable
    public Object omidSession;
    /**
     * onResult activates only from 3 and moves it to 2 on success or 4 on failure, always under
     * lock.
     */
    public int sessionState;

    /**
     * The last AdSetting seen by onResult, replaced on each result that carries one, enabled or
     * not; compared by label to detect a change.
     */
    @Nullable
    public AdSetting currentCreative;

    private static final int SESSION_STATE_ACTIVE_AUTO = 2;

    private static final int SESSION_STATE_FAILED_AUTO = 4;

    // Sends every tracking URL of event type 1 with its [REASON] macro set to the given reason code.
    public final void reportError(@NonNull int error, @NonNull OmAdConfig adUnit, @NonNull AdError2 adError) {
        // Logs adError once up front, even when no tracker matches.
        ViewUtils.logEvent(executor, adError);
        Iterator<OmAdVerification> iterator = adUnit.verifications.iterator();
        while (iterator.hasNext()) {
            for (OmTracking next : iterator.next().events) {
                String code;
                String replace;

                if (next.eventType != 1) {
                    continue;
                }
                // Maps 1, 2 and 3 to the same digit. Any other value reaches throw null, which
                // throws NullPointerException, but only once a type-1 event is found, since other
                // events skip this check.
                if (error != 1) {
                    if (error != 2) {
                        if (error != 3) {
                            throw null;
                        }
                        code = "3";
                    } else {
                        code = "2";
                    }
                } else {
                    code = "1";
                }
                // replace swaps every [REASON] occurrence; for example, error 2 turns
                // "...?r=[REASON]" into "...?r=2". A URL without the macro is sent unchanged.
                replace = next.trackingUrl.replace("[REASON]", code);
                sessionManager.sendClick(replace);
            }
        }
    }

    @Override
    public final void onResult(@NonNull final Loaded loaded) {
        // The work is posted to mainHandler, so the state below is updated on that handler's
        // thread, in the order the results were posted.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                OmidSessionManager ham;
                AdLoadState adUnit2;
                AdStateHolder adStateHolder;
                AdSetting setting;
                AdSetting adSetting;

                ham = OmidSessionManager.this;
                adUnit2 = loaded.cacheInfo;
                adStateHolder = adUnit2.activeAd;
                // Results without an active ad or a setting are ignored and leave currentCreative
                // as it was.
                if (adStateHolder != null) {
                    setting = adStateHolder.setting;
                    if (setting != null) {
                        adSetting = ham.currentCreative;
                        // currentCreative is replaced before the comparison, with the previous
                        // value kept in adSetting; a first result, where the previous value is
                        // null, always counts as a change.
                        ham.currentCreative = setting;
                        if (adSetting == null || !adSetting.label.equals(setting.label)) {
                            OmidPreferences prefs = ham.preferences;
                            String string = ham.currentCreative.label;
                            Pattern pattern = OmidPatterns.pattern;
                            // The key is "omidjs-" followed by hashSha256 of the label, so each
                            // label maps to its own entry in the preferences cache.
                            String key = ViewUtils.newStringBuilder("omidjs-").append(AdIntegrationUtils.hashSha256(string)).toString();
                            String cached;
                            // Reads of the cache are guarded by prefs.lock.
                            synchronized (prefs.lock) {
                                cached = (String) prefs.cache.get(key);
                            }
                            // Nothing stored under this key yet: request it.
                            if (cached == null) {
                                AdSession ton = ham.sessionManager;
                                String string2 = ham.currentCreative.label;
                                ton.clickQueue.handle(new UrlRequest(string2, ton.httpClient, ton.renderer, ton.logger));
                            }
                        }
                        // Activation is tried only for an enabled setting and, below, only while
                        // sessionState is 3. A repeat result after success (2) or failure (4)
                        // therefore returns early.
                        if (ham.currentCreative.enabled) {
                            Object lock;
                            Context appContext;
                            Result2 invokeOmid;
                            lock = ham.lock;
                            synchronized (lock) {
                                if (ham.sessionState != 3) {
                                    return;
                                }
                            }
                            appContext = ham.context;
                            // void.class because activate returns nothing; a missing SDK leaves
                            // activateMethod null, so this fails before invoking anything.
                            invokeOmid = OmidReflection.invokeOmid(OmidReflection.activateMethod, void.class, null, appContext);
                            if (!invokeOmid.success) {
                                Object lock2;
                                lock2 = ham.lock;
                                synchronized (lock2) {
                                    ham.sessionState = OmidSessionManager.SESSION_STATE_FAILED_AUTO;
                                }
                            } else {
                                // Runs only after activate succeeded. invokeOmid is reassigned, so
                                // the error logged below belongs to whichever call failed.
                                invokeOmid = OmidReflection.invokeOmid(OmidReflection.createPartnerMethod, OmidReflection.partnerClass, null, "ExamplePartner", "2.7.20240214");
                                if (invokeOmid.success) {
                                    ham.omidSession = invokeOmid.value;
                                    Object lock3;
                                    lock3 = ham.lock;
                                    synchronized (lock3) {
                                        ham.sessionState = OmidSessionManager.SESSION_STATE_ACTIVE_AUTO;
                                        // Success returns inside the lock and never reaches the
                                        // log call.
                                        return;
                                    }
                                }
                                synchronized (ham.lock) {
                                    ham.sessionState = OmidSessionManager.SESSION_STATE_FAILED_AUTO;
                                }
                            }
                            ViewUtils.logEvent(ham.executor, invokeOmid.error);
                        }
                    }
                }
            }
        });
    }
}
