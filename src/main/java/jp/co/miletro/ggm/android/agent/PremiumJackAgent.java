/*
 * Fetches a newline-separated list of delivery entries over Volley and gives the caller at most
 * one PjDeliveryData that passes every display check. loadDeliveryData builds the request URL and
 * queues a CharsetStringRequest on the shared RequestQueueHolder queue. Its anonymous listeners
 * turn the body or a VolleyError into a single onLoaded or onFailed call on
 * IPremiumJackLogicCallbacks. Filtering reads the current Tokyo time, the saved area id and the
 * last displayed id from SharedPreferences, and asks PushHelper whether each id is allowed. The
 * class holds no mutable state and is reached through getInstance.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvavan.gguide.android.application.GGMApplication;
import com.dalvavan.gguide.android.data.PjDeliveryData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.network.CharsetStringRequest;
import app.network.RequestQueueHolder;
import app.preferences.EpgPreferences;
import app.push.util.PushHelper;
import app.util.LinkUtil;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;

public class PremiumJackAgent {

    /**
     * Per-attempt timeout for the retry policy. DefaultRetryPolicy grows the timeout by
     * BACKOFF_MULTIPLIER times itself on each retry, so the attempts wait 60 s, 150 s and 375 s.
     */
    private static final int TIMEOUT_MILLISEC = 60 * 1000;
    private static final float BACKOFF_MULTIPLIER = 1.5f;
    /**
     * Retries after the first attempt, so a failing request is tried up to three times before
     * onErrorResponse runs.
     */
    private static final int MAX_NUM_RITRIES = 2;

    private static final PremiumJackAgent INSTANCE = new PremiumJackAgent();

    private PremiumJackAgent() {}

    public static PremiumJackAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Results arrive asynchronously. A null callbacks object only silences the result; the request
     * is still sent when the URL is usable.
     */
    public void loadDeliveryData(final Context context, final String deliveryUrl, final IPremiumJackLogicCallbacks premiumJackLogicCallbacks) {
        // A missing or empty URL means nothing to show, not a failure. The caller gets
        // onLoaded(null) and no network call is made.
        if (deliveryUrl == null || deliveryUrl.length() == 0) {
            if (premiumJackLogicCallbacks != null) {
                premiumJackLogicCallbacks.onLoaded(null);
            }
            return;
        }

        // Guide-site parameters are added to the raw URL first. The parsed URL is then forced to
        // https when the request is built.
        Uri uri = Uri.parse(LinkUtil.appendGuideSiteParams(deliveryUrl, -1));
        if (uri == null) {
            if (premiumJackLogicCallbacks != null) {
                premiumJackLogicCallbacks.onLoaded(null);
            }
            return;
        }

        CharsetStringRequest stringRequest = new CharsetStringRequest(
                LinkUtil.toHttps(uri.toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body is not an error: the caller gets onLoaded(null), just as
                        // for a missing URL.
                        if (response == null || response.length() == 0) {
                            if (premiumJackLogicCallbacks != null) {
                                premiumJackLogicCallbacks.onLoaded(null);
                            }
                            return;
                        }

                        // The Tokyo wall clock is formatted as yyyyMMddHHmmss and parsed as a
                        // long, so numeric order matches time order. For example, 14:05:09 ends in
                        // ...140509. isDateOK compares each entry against this number.
                        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        simpleDataFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                        long now = Long.parseLong(simpleDataFormat.format(new Date()));

                        int areaId = EpgPreferences.getAreaId(context);
                        // An entry whose id equals this saved id takes the stricter branch below,
                        // which also requires repeat display. -1 is the value when nothing was
                        // saved.
                        int lastDisplayedId = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getInt("PJ_LAST_DISPLAYED_ID", -1);

                        PjDeliveryData ret = null;

                        String[] responseLines = response.split("\n");
                        for (String responseLine : responseLines) {
                            boolean isDisplayed = true;
                            PjDeliveryData pjData = new PjDeliveryData();
                            try {
                                pjData.deserialize(responseLine);

                                String webViewUrl = pjData.getWebViewUrl();
                                webViewUrl = LinkUtil.appendGuideSiteParams(webViewUrl, pjData.getId());
                                pjData.setWebViewUrl(webViewUrl);

                                String btn1ActionUrl = pjData.getBtn1Action();
                                btn1ActionUrl = LinkUtil.appendGuideSiteParamsWithVersion(btn1ActionUrl, pjData.getId());
                                pjData.setBtn1Action(btn1ActionUrl);

                                String btn2ActionUrl = pjData.getBtn2Action();
                                btn2ActionUrl = LinkUtil.appendGuideSiteParamsWithVersion(btn2ActionUrl, pjData.getId());
                                pjData.setBtn2Action(btn2ActionUrl);
                            } catch (Throwable e) {
                                // Any failure while parsing a line or rewriting its URLs ends the
                                // whole load with onLoaded(null). Entries that already passed on
                                // earlier lines are discarded.
                                if (premiumJackLogicCallbacks != null) {
                                    premiumJackLogicCallbacks.onLoaded(null);
                                }
                                return;
                            }

                            boolean canDisplayPj = false;
                            // Both branches apply the same date, device, area, app version and
                            // carrier checks in the same order; containsCarrier must be true for 0
                            // or for 1. This branch also rejects entries whose getDispRepeat is
                            // false.
                            if (pjData.getId() == lastDisplayedId) {
                                canDisplayPj = PushHelper.isPjIdAllowed(pjData.getId());
                                if (!pjData.isDateOK(now)) isDisplayed = false;
                                else if (!pjData.isDeviceOK(Build.DEVICE)) isDisplayed = false;
                                else if (!pjData.isAreaOK(areaId)) isDisplayed = false;
                                else if (!pjData.isAppVersionOK("11.0.2")) isDisplayed = false;
                                else if (!pjData.containsCarrier(0) && !pjData.containsCarrier(1)) isDisplayed = false;
                                else if (!canDisplayPj) isDisplayed = false;
                                else if (!pjData.getDispRepeat()) isDisplayed = false;
                            } else {
                                if (!pjData.isDateOK(now)) isDisplayed = false;
                                else if (!pjData.isDeviceOK(Build.DEVICE)) isDisplayed = false;
                                else if (!pjData.isAreaOK(areaId)) isDisplayed = false;
                                else if (!pjData.isAppVersionOK("11.0.2")) isDisplayed = false;
                                else if (!pjData.containsCarrier(0) && !pjData.containsCarrier(1)) isDisplayed = false;
                                else {
                                    // Here the permission lookup runs only after every other check
                                    // has passed, whereas the branch above queries it first.
                                    canDisplayPj = PushHelper.isPjIdAllowed(pjData.getId());
                                    if (!canDisplayPj) {
                                        isDisplayed = false;
                                        if (!pjData.getDispRepeat()) {
                                            if (canDisplayPj) {
                                                PushHelper.setPjDeniedId(pjData.getId(), true);
                                            }
                                        }
                                    }
                                }
                            }

                            // Entries that fail any check are skipped silently, so ret stays null
                            // if none pass.
                            if (isDisplayed) {
                                ret = pjData;
                            }
                        }

                        if (premiumJackLogicCallbacks != null) {
                            premiumJackLogicCallbacks.onLoaded(ret);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (premiumJackLogicCallbacks != null) {
                            // Failures, including timeouts after all retries, are converted by
                            // PushHelper into the app's error enum. With null callbacks the error
                            // is dropped.
                            DEPRECATED_GgmError ggmError = PushHelper.toGgmError(error);
                            premiumJackLogicCallbacks.onFailed(ggmError);
                        }
                    }
                });

        // Charset and retry policy are set before add, since the queue may start the request as
        // soon as it is added.
        stringRequest.charset = "UTF-8";
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MILLISEC, MAX_NUM_RITRIES, BACKOFF_MULTIPLIER));
        // Queued through the application context. The caller's context is read only inside the
        // response, for the area id.
        RequestQueueHolder.getInstance(GGMApplication.instance.getApplicationContext()).requestQueue.add(stringRequest);
    }

    public interface IPremiumJackLogicCallbacks {

        void onLoaded(PjDeliveryData data);

        void onFailed(DEPRECATED_GgmError error);
    }
}
