/*
 * Keeps the server's record of this device's advertising ID in step with the user's opt-out choice
 * and the device's ad-tracking setting, normally at most once per day. The state lives in the
 * "EPG_APP_UIEJ" preferences as an opt-out flag, a next-send time and the last ID the server
 * accepted. It is read here directly and written through PushHelper. maybeUpdate is the periodic
 * check, and updateOptIn and updateOptOut react when the user changes the choice. Each path queues
 * an ApiRequest and records the ID or send time only on success; failures are ignored, so a later
 * check retries.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.io.IOException;

import jp.co.miletro.ggm.android.model.AdInfo;

import app.network.ApiRequest;
import app.push.util.PushHelper;

public class AdInfoAgent {

    private AdInfoAgent() {
    }
    private static final AdInfoAgent INSTANCE = new AdInfoAgent();
    public static AdInfoAgent getInstance() {
        return INSTANCE;
    }

    /**
     * 86,400,000 ms fits in an int. Adding it to the long from currentTimeMillis widens the sum to
     * long, so it cannot overflow.
     */
    private static final int SEND_INTERVAL_MILLISEC = 1000 * 60 * 60 * 24; // 1 day

    /**
     * Reads preferences on every call with no cached copy. A missing key counts as not opted out.
     */
    public boolean isOptedOut() {
        SharedPreferences pref = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        boolean isOptOut = pref.getBoolean("adid_optout", false);
        return isOptOut;
    }

    public void maybeUpdate() {
        boolean isOptOut = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getBoolean("adid_optout", false);
        // A missing key reads as 0, so any current time is past it and the first check sends at
        // once.
        long adidNextSendTime = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getLong("adid_next_send_time", 0L);

        // When opted out, the opt-out request is resent only after the interval has passed. An
        // opted-out device that is not yet due matches neither branch and does nothing.
        if (isOptOut && System.currentTimeMillis() > adidNextSendTime) {
            PushHelper.adInfoRequest().build(new ApiRequest.ResponseListener<Void>() {
                @Override
                public void onResponse(Void data) {
                    // The send time moves only on success. The empty error listener leaves it in
                    // the past, so the next maybeUpdate retries.
                    PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception e) {
                }
            }).addToQueue(GGMApplication.instance.getApplicationContext());
        } else if (!isOptOut) {
            // The advertising ID lookup blocks, so it runs in doInBackground and the result is
            // handled back in onPostExecute.
            new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(Void... params) {
                    AdvertisingIdClient.Info adInfo = null;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GGMApplication.instance.getApplicationContext());
                    } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    }
                    // Any lookup exception leaves adInfo null. onPostExecute treats null as no
                    // result and skips the whole update.
                    if (adInfo == null) {
                        return null;
                    }
                    // The literal "limited" replaces the ID when ad tracking is limited.
                    // onPostExecute tests for it with equals.
                    if (adInfo.isLimitAdTrackingEnabled()) {
                        return "limited";
                    } else {
                        return adInfo.getId();
                    }
                }

                @Override
                public void onPostExecute(final String adId) {
                    if (adId == null) {
                        return;
                    }

                    // adidNextSendTime was read before the task started, so the check uses the
                    // value from call time. This class stores only real IDs as last taken, so
                    // "limited" or a null stored ID never counts as the same.
                    String lastTakenAdId = PushHelper.getAdidLastTaken(GGMApplication.instance);
                    boolean isSame = adId.equals(lastTakenAdId);
                    // For example, if the ID equals the stored one and the next send time is an
                    // hour ahead, it returns. A changed ID is sent right away, even within the
                    // day.
                    if (isSame && System.currentTimeMillis() <= adidNextSendTime) {
                        return; // do nothing
                    }

                    if (!adId.equals("limited")) {
                        AdInfo data = new AdInfo(adId);
                        ApiRequest.ApiRequestBuilder builder = ApiRequest.newBuilderWithVersion(Void.class, "v2", "/ad_info");
                        builder.method = 1;
                        builder.body = data;
                        // On success the exact ID is stored, so the next check can spot an
                        // unchanged ID and skip it.
                        builder.build(new ApiRequest.ResponseListener<Void>() {
                            @Override
                            public void onResponse(Void data) {
                                PushHelper.setAdidLastTaken(GGMApplication.instance, adId);
                                PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                            }
                        }, new ApiRequest.ErrorListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }).addToQueue(GGMApplication.instance.getApplicationContext());
                    } else {
                        // With tracking limited, PushHelper's request is sent instead of an ID. On
                        // success the stored ID is dropped, so a later real ID counts as new.
                        PushHelper.adInfoRequest().build(new ApiRequest.ResponseListener<Void>() {
                            @Override
                            public void onResponse(Void data) {
                                PushHelper.clearAdidLastTaken(GGMApplication.instance);
                                PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                            }
                        }, new ApiRequest.ErrorListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }).addToQueue(GGMApplication.instance.getApplicationContext());
                    }
                }
            }.execute();
        }
    }

    /**
     * Clears the opt-out flag and send time, then fetches and reports the ID at once instead of
     * waiting for maybeUpdate's daily timer.
     */
    public void updateOptIn() {
        PushHelper.setAdidOptOut(GGMApplication.instance, false);
        PushHelper.clearAdidNextSendTime(GGMApplication.instance);

        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                AdvertisingIdClient.Info adInfo = null;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(GGMApplication.instance.getApplicationContext());
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                }
                if (adInfo == null) {
                    return null;
                }
                if (adInfo.isLimitAdTrackingEnabled()) {
                    return "limited";
                } else {
                    return adInfo.getId();
                }
            }

            @Override
            public void onPostExecute(final String adId) {
                // If the lookup failed, nothing is sent, but the opt-out flag and send time set
                // above stay cleared.
                if (adId == null) {
                    return;
                }
                if (!adId.equals("limited")) {
                    AdInfo data = new AdInfo(adId);
                    ApiRequest.ApiRequestBuilder builder = ApiRequest.newBuilderWithVersion(Void.class, "v2", "/ad_info");
                    builder.method = 1;
                    builder.body = data;
                    builder.build(new ApiRequest.ResponseListener<Void>() {
                        @Override
                        public void onResponse(Void data) {
                            PushHelper.setAdidLastTaken(GGMApplication.instance, adId);
                            PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                        }
                    }, new ApiRequest.ErrorListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    }).addToQueue(GGMApplication.instance.getApplicationContext());
                } else {
                    // With tracking limited after opting in, the server needs telling only if an
                    // ID from before is still stored.
                    String lastTakenAdId = PushHelper.getAdidLastTaken(GGMApplication.instance);

                    if (lastTakenAdId == null) {

                        // No ID is stored, so no request is sent; a fresh one-day wait starts.
                        PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC); // renew send interval

                    } else {
                        PushHelper.adInfoRequest().build(new ApiRequest.ResponseListener<Void>() {
                            @Override
                            public void onResponse(Void data) {
                                PushHelper.clearAdidLastTaken(GGMApplication.instance);
                                PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                            }
                        }, new ApiRequest.ErrorListener() {
                            @Override
                            public void onFailure(Exception e) {
                            }
                        }).addToQueue(GGMApplication.instance.getApplicationContext());
                    }
                }
            }
        }.execute();
    }

    /**
     * Runs on the calling thread with no ID lookup. Both branches set the opt-out flag, and the
     * server is contacted only when an ID was stored.
     */
    public void updateOptOut() {
        String lastTakenAdId = PushHelper.getAdidLastTaken(GGMApplication.instance);
        if (lastTakenAdId == null) {
            PushHelper.setAdidOptOut(GGMApplication.instance, true);
            PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC); // renew send interval

        } else {
            PushHelper.setAdidOptOut(GGMApplication.instance, true);
            PushHelper.clearAdidNextSendTime(GGMApplication.instance);

            // On failure the last-taken ID stays stored, so a later updateOptOut call takes this
            // branch and sends again.
            PushHelper.adInfoRequest().build(new ApiRequest.ResponseListener<Void>() {
                @Override
                public void onResponse(Void data) {
                    PushHelper.clearAdidLastTaken(GGMApplication.instance);
                    PushHelper.setAdidNextSendTime(GGMApplication.instance, System.currentTimeMillis() + SEND_INTERVAL_MILLISEC);
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onFailure(Exception e) {
                }
            }).addToQueue(GGMApplication.instance.getApplicationContext());
        }
    }
}
