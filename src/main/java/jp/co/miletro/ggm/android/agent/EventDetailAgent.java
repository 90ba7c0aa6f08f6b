/*
 * Fetches event details over Retrofit from several endpoints and passes each result to a
 * caller-supplied callback. Each request uses the same outcome mapping: a successful response with
 * a body goes to onLoaded, and a null body reports EMPTY. A non-2xx response becomes an error
 * converted from the response, and a transport failure becomes one converted from the throwable.
 * With reloadFlg set, loadEventDetail chains a second request through loadEventDetailReload, using
 * the ebis ID from the first answer. The area code is read from UserSettingAgent when each request
 * is made. No call is stored, so none of these requests can be canceled from here.
 */
package jp.co.miletro.ggm.android.agent;

import app.push.util.PushHelper;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.event.DEPRECATED_EventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.text.TextHelpers;

public class EventDetailAgent {
    private static final EventDetailAgent INSTANCE = new EventDetailAgent();

    public interface IEventDetailManagerCallbacks {
        void onLoaded(DEPRECATED_EventDetail resultSet);

        void onFailed(GgmError2 error);
    }

    public interface IEbisEventDetailManagerCallbacks {
        void onLoaded(EbisEventDetail resultSet);

        void onFailed(GgmError2 error);
    }

    public static EventDetailAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Second stage of the reload path, reached only from loadEventDetail; its result goes straight
     * to the same callbacks as the first stage.
     */
    private void loadEventDetailReload(String ebisId, LinkedHashMap<String, Boolean> additionals, final IEbisEventDetailManagerCallbacks ebisEventDetailManagerCallbacks) {
        // Read again rather than passed in, so the second request uses whatever area is set at
        // that moment.
        int areaCode = UserSettingAgent.getInstance().getAreaCode();

        Callback<EbisEventDetail> apiCallback = new Callback<EbisEventDetail>() {
            @Override
            public void onResponse(Call<EbisEventDetail> call, Response<EbisEventDetail> response) {
                EbisEventDetail resultSet = response.body();

                if (response.isSuccessful()) {
                    if (resultSet == null && ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }

                    if (ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onLoaded(resultSet);
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<EbisEventDetail> call, Throwable t) {
                if (ebisEventDetailManagerCallbacks != null) {
                    ebisEventDetailManagerCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };

        GgmRequest.iGetEbisEventDetail.getEbisEventDetail(ebisId, areaCode, additionals).enqueue(apiCallback);
    }

    /**
     * reloadFlg must be non-null because it is unboxed as a boolean in the response handler. With
     * it false, the first response is delivered directly.
     */
    public void loadEventDetail(String ebisId, LinkedHashMap<String, Boolean> additionals, Boolean reloadFlg, final IEbisEventDetailManagerCallbacks ebisEventDetailManagerCallbacks) {
        int areaCode = UserSettingAgent.getInstance().getAreaCode();

        Callback<EbisEventDetail> apiCallback = new Callback<EbisEventDetail>() {
            @Override
            public void onResponse(Call<EbisEventDetail> call, Response<EbisEventDetail> response) {

                if (response.isSuccessful()) {
                    // The null-body check must run before the reload branch, which calls getEbisId
                    // on the body.
                    if (response.body() == null && ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }

                    // If the first response has no ebis ID, the reload path fails as an empty
                    // answer.
                    if (reloadFlg) {
                        // The second request uses the ebis ID returned by the server, which can
                        // differ from the one passed in. Only the second response ever reaches
                        // onLoaded.
                        if (response.body().getEbisId() != null) {
                            String reEbisId = response.body().getEbisId();
                            // The SiType is derived from the first response body and decides which
                            // additionals preferences supplies for the reload.
                            SiType siTypeVersion = TextHelpers.siTypeOf(response.body());
                            loadEventDetailReload(reEbisId, CalraLinPreferences.getEventDetailAdditionals(siTypeVersion, null, reEbisId), ebisEventDetailManagerCallbacks);
                        } else if (ebisEventDetailManagerCallbacks != null) {
                            ebisEventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        }
                    }else{
                        if (ebisEventDetailManagerCallbacks != null) {
                            ebisEventDetailManagerCallbacks.onLoaded(response.body());
                        }
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<EbisEventDetail> call, Throwable t) {
                if (ebisEventDetailManagerCallbacks != null) {
                    ebisEventDetailManagerCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };
        GgmRequest.iGetEbisEventDetail.getEbisEventDetail(ebisId, areaCode, additionals).enqueue(apiCallback);
    }

    /**
     * Looks up details by entity through the recent-event endpoint, forwarding the recent flag
     * unchanged; outcome mapping is the same as the other loads.
     */
    public void loadRecentEventDetail(String entity, boolean recent, final IEbisEventDetailManagerCallbacks ebisEventDetailManagerCallbacks) {
        int areaCode = UserSettingAgent.getInstance().getAreaCode();

        Callback<EbisEventDetail> apiCallback = new Callback<EbisEventDetail>() {
            @Override
            public void onResponse(Call<EbisEventDetail> call, Response<EbisEventDetail> response) {
                EbisEventDetail resultSet = response.body();

                if (response.isSuccessful()) {
                    if (resultSet == null && ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }

                    if (ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onLoaded(resultSet);
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (ebisEventDetailManagerCallbacks != null) {
                        ebisEventDetailManagerCallbacks.onFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<EbisEventDetail> call, Throwable t) {
                if (ebisEventDetailManagerCallbacks != null) {
                    ebisEventDetailManagerCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };

        GgmRequest.iGetEbisRecentEventDetail.getEbisRecentEventDetail(entity, areaCode, recent).enqueue(apiCallback);
    }

    /**
     * eventCore must be non-null; its SiType, service ID, event ID and program date string are
     * forwarded to the overload below.
     */
    public void loadEventDetail(EventCore eventCore, final IEventDetailManagerCallbacks eventDetailManagerCallbacks) {
        loadEventDetail(eventCore.getSiType(), eventCore.getServiceId(), eventCore.getEventId(), eventCore.getProgramDateString(), eventDetailManagerCallbacks);
    }

    public void loadEventDetail(SiType siType, String serviceId, String eventId, String programDate, final IEventDetailManagerCallbacks eventDetailManagerCallbacks) {
        // The int area code is boxed here because the old endpoint takes an Integer.
        Integer areaCode = UserSettingAgent.getInstance().getAreaCode();
        Boolean enabled = true;

        Callback<DEPRECATED_EventDetail> apiCallback = new Callback<DEPRECATED_EventDetail>() {
            @Override
            public void onResponse(Call<DEPRECATED_EventDetail> call, Response<DEPRECATED_EventDetail> response) {
                DEPRECATED_EventDetail resultSet = response.body();

                if (response.isSuccessful()) {
                    if (resultSet == null && eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }
                    if (eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onLoaded(resultSet);
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onFailed(error);
                    }
                }


            }

            @Override
            public void onFailure(Call<DEPRECATED_EventDetail> call, Throwable t) {
                if (eventDetailManagerCallbacks != null) {
                    eventDetailManagerCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };

        // Apart from the event identifiers and area, every argument is a constant, so callers
        // cannot vary what this endpoint returns.
        GgmRequest.iGetOld1EventDetail.fetchOldEventDetail(siType.getValue(), areaCode, serviceId, eventId, programDate, 2, enabled, false, enabled, enabled).enqueue(apiCallback);
    }

    /**
     * Looks up an event by cid through the existence endpoint, with the same area lookup and
     * constant arguments as the overload above.
     */
    public void loadEventDetail(String cid, final IEventDetailManagerCallbacks eventDetailManagerCallbacks) {
        Integer areaCode = UserSettingAgent.getInstance().getAreaCode();
        Boolean enabled = true;

        Callback<DEPRECATED_EventDetail> apiCallback = new Callback<DEPRECATED_EventDetail>() {
            @Override
            public void onResponse(Call<DEPRECATED_EventDetail> call, Response<DEPRECATED_EventDetail> response) {
                DEPRECATED_EventDetail resultSet = response.body();

                if (response.isSuccessful()) {
                    if (resultSet == null && eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }
                    if (eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onLoaded(resultSet);
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (eventDetailManagerCallbacks != null) {
                        eventDetailManagerCallbacks.onFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<DEPRECATED_EventDetail> call, Throwable t) {
                if (eventDetailManagerCallbacks != null) {
                    eventDetailManagerCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };

        GgmRequest.iGetOldEventDetailExistenceCid.fetchOldEventExistence(cid, areaCode, 2, enabled, false, enabled, enabled).enqueue(apiCallback);
    }
}
