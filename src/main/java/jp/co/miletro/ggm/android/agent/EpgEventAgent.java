/*
 * Fetches program-guide events over Retrofit, groups them by station ID, sorts each station's list
 * by start time and publishes that grouping as the current station map. The same pass also indexes
 * every event into a second map, keyed by content ID or ebis ID. There are two entry points.
 * loadEpgNeedRequest resolves an area code and picks one of three endpoints, while
 * loadSelectedEpgEvents sends an explicit station list to a custom endpoint. Both keep the
 * in-flight call in mLoadCall so cancelLoad can abort it. The ebis index only ever grows here,
 * even after clearEpgEventData.
 */
package jp.co.miletro.ggm.android.agent;

import app.network.ApiRequest;
import app.push.util.PushHelper;
import app.util.CrashLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.epg.EpgCustomEvent;
import jp.co.miletro.ggm.android.model.epg.EpgEvent;
import jp.co.miletro.ggm.android.model.epg.EpgEventList;
import jp.co.miletro.ggm.android.model.epg.StationIDParam;
import jp.co.miletro.ggm.android.network.GgmRequest;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpgEventAgent {
    private static final EpgEventAgent INSTANCE = new EpgEventAgent();
    private static final int DATE_BOUNDARY = 29;
    private ApiRequest mLoadRequest;
    private Call<EpgEventList> mLoadCall;
    /**
     * Replaced wholesale by each successful response rather than merged, so it always reflects
     * only the latest load.
     */
    private ConcurrentHashMap<String, ArrayList<EpgEvent>> mEpgEventListMap = new ConcurrentHashMap<>();
    /**
     * Accumulates across loads; a later event with the same key overwrites the earlier one.
     */
    private LinkedHashMap<String, EpgEvent> ebisEpgEventList = new LinkedHashMap<>();

    public interface IEpgEventAgentCallbacks {
        void onLoaded(ConcurrentHashMap<String, ArrayList<EpgEvent>> resultSet);

        void onFailed(GgmError2 error);
    }

    public static EpgEventAgent getInstance() {
        return INSTANCE;
    }

    private EpgEventAgent() {
    }

    /**
     * A canceled call reaches onFailure with isCanceled true and returns early, so the caller gets
     * neither onLoaded nor onFailed after this.
     */
    public void cancelLoad() {
        if (mLoadRequest != null) {
            mLoadRequest.cancel();
            mLoadRequest = null;
        }
        if (mLoadCall != null) {
            mLoadCall.cancel();
            mLoadCall = null;
        }
    }

    /**
     * Shared by the area-based loads: builds the response handler, then chooses the endpoint from
     * siType and whether areaCode is null.
     */
    private void epgRequest(int siType, Integer areaCode, String date, final IEpgEventAgentCallbacks epgEventAgentCallbacks) {
        // Captured here so the handler can pick the ebis-index key for this request's type.
        final SiType judgmentSiTpe = SiType.get(siType);
        boolean needImage = UserSettingAgent.getInstance().shouldShowImage();
        Callback<EpgEventList> apiCallback = new Callback<EpgEventList>() {
            @Override
            public void onResponse(Call<EpgEventList> call, Response<EpgEventList> response) {
                EpgEventList resultSet = response.body();

                if (response.isSuccessful()) {
                    // A successful response with no body reports EMPTY and leaves both maps
                    // untouched.
                    if (resultSet == null && epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }

                    ConcurrentHashMap<String, ArrayList<EpgEvent>> result = new ConcurrentHashMap<>();
                    ConcurrentHashMap<String, EpgEvent> resultEbis = new ConcurrentHashMap<>();
                    // Grouping example: events A(st1, 10:00), B(st2), C(st1, 9:00) give
                    // {st1:[A,C], st2:[B]}, which the sort below turns into st1:[C,A].
                    for (EpgEvent event : resultSet) {
                        String stationID = event.getStationId();
                        ArrayList<EpgEvent> eventList = result.get(stationID);
                        if (eventList == null) {
                            eventList = new ArrayList<>();
                            result.put(stationID, eventList);

                        }
                        eventList.add(event);

                        // CSP and RADIKO events are indexed by content ID, all other types by ebis
                        // ID, so getEbisEpgEventList must be given the matching kind of ID.
                        if (judgmentSiTpe == SiType.CSP || judgmentSiTpe == SiType.RADIKO) {
                            ebisEpgEventList.put(event.getContentId(), event);
                        } else {
                            ebisEpgEventList.put(event.getEbisId(), event);
                        }
                    }
                    // ソート
                    Iterator<String> keys = result.keySet().iterator();
                    while (keys.hasNext()) {
                        ArrayList<EpgEvent> eventList = result.get(keys.next());
                        if (eventList != null) {
                            Collections.sort(eventList, new EpgEvent.StartTimeComparator());
                        }
                    }

                    // Stations missing from this response stop returning lists from
                    // getEpgEventList.
                    EpgEventAgent.this.mEpgEventListMap = result;

                    if (epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onLoaded(result);
                    }
                } else {
                    // Non-2xx responses are converted to an error and the stored map is kept as it
                    // was.
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onFailed(error);
                    }
                }
            }

            @Override
            public void onFailure(Call<EpgEventList> call, Throwable t) {
                // Ignoring canceled calls keeps cancelLoad from surfacing as an error to the
                // caller.
                if (call.isCanceled()) {
                    return;
                }
                // Only this path records the exception to crash logging; loadSelectedEpgEvents
                // does not.
                CrashLogger.crashlytics.recordException(t);
                if (epgEventAgentCallbacks != null) {
                    epgEventAgentCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };

        // Endpoint choice: with an area code, CSP or RADIKO use the old EPG API with
        // DATE_BOUNDARY, and other types use the regular EPG API with the image setting. A null
        // area code uses the BS endpoint, which takes no area.
        if (areaCode != null) {
            if (siType == SiType.getIntValue(SiType.CSP) || siType == SiType.getIntValue(SiType.RADIKO)) {
                mLoadCall = GgmRequest.iOldEpgApi.getOldEpgEvents(date, DATE_BOUNDARY, siType, areaCode);
                mLoadCall.enqueue(apiCallback);
            } else {
                mLoadCall = GgmRequest.iEpgApi.getEpgEvents(siType, areaCode, date, needImage, true);
                mLoadCall.enqueue(apiCallback);
            }
        } else {
            mLoadCall = GgmRequest.iBsEpgApi.getBsEpgEvents(siType, date, needImage, true);
            mLoadCall.enqueue(apiCallback);
        }
    }

    /**
     * Returns the list held in the map, or null for a station absent from the latest load.
     */
    public ArrayList<EpgEvent> getEpgEventList(String stationID) {
        return mEpgEventListMap.get(stationID);
    }

    public EpgEvent getEbisEpgEventList(String ebisID) {
        return ebisEpgEventList.get(ebisID);
    }

    /**
     * Empties only the station map; events in the ebis index remain retrievable.
     */
    public void clearEpgEventData() {
        mEpgEventListMap.clear();
    }

    /**
     * True only after a successful load that returned at least one event and before the next
     * clear.
     */
    public boolean hasEpgEventData() {
        return mEpgEventListMap != null && mEpgEventListMap.size() > 0;
    }

    public void loadEpgNeedRequest(int siTypeInt, EpgGenreCore epgGenreCore, String date, IEpgEventAgentCallbacks epgEventAgentCallbacks) {
        // A null area code from preferences routes the request to the BS endpoint in epgRequest.
        Integer areaCode = CalraLinPreferences.getEpgAreaCode(epgGenreCore, SiType.get(siTypeInt));
        epgRequest(siTypeInt, areaCode, date, epgEventAgentCallbacks);
    }

    public void loadSelectedEpgEvents(EpgGenreCore epgGenreCore, StationIDList stationList, String receptionDates, final IEpgEventAgentCallbacks epgEventAgentCallbacks) {
        // Returns without invoking any callback, so the caller must not wait for one here.
        if (stationList == null || stationList.size() == 0) {
            return;
        }

        ArrayList<StationIDParam> stationIDParamList = new ArrayList<>();
        for (String stationID : stationList) {
            // Each entry must look like "4:abc", which becomes StationIDParam(4, "abc"). An entry
            // without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric first part
            // throws NumberFormatException.
            String[] stationData = stationID.split(":");
            stationIDParamList.add(new StationIDParam(Integer.valueOf(stationData[0]), stationData[1]));
        }

        EpgCustomEvent epgEventRequestParam = new EpgCustomEvent(receptionDates,
                                                                 true,
                                                                 true,
                                                                 stationIDParamList);

        Callback<EpgEventList> apiCallback = new Callback<EpgEventList>() {
            @Override
            public void onResponse(Call<EpgEventList> call, Response<EpgEventList> response) {
                EpgEventList resultSet = response.body();

                if (response.isSuccessful()) {
                    if (resultSet == null && epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onFailed(GgmError2.EMPTY);
                        return;
                    }

                    ConcurrentHashMap<String, ArrayList<EpgEvent>> result = new ConcurrentHashMap<>();
                    for (EpgEvent event : resultSet) {
                        String stationID = event.getStationId();
                        ArrayList<EpgEvent> eventList = result.get(stationID);
                        if (eventList == null) {
                            eventList = new ArrayList<>();
                            result.put(stationID, eventList);
                        }
                        eventList.add(event);
                        // Unlike epgRequest, this path always indexes by ebis ID, whatever the
                        // station type.
                        ebisEpgEventList.put(event.getEbisId(), event);
                    }

                    // ソート
                    Iterator<String> keys = result.keySet().iterator();
                    while (keys.hasNext()) {
                        ArrayList<EpgEvent> eventList = result.get(keys.next());
                        if (eventList != null) {
                            Collections.sort(eventList, new EpgEvent.StartTimeComparator());
                        }
                    }

                    EpgEventAgent.this.mEpgEventListMap = result;

                    if (epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onLoaded(result);
                    }
                } else {
                    GgmError2 error = PushHelper.toGgmErrorFromResponse(response);
                    if (epgEventAgentCallbacks != null) {
                        epgEventAgentCallbacks.onFailed(error);
                    }
                }

            }

            @Override
            public void onFailure(Call<EpgEventList> call, Throwable t) {
                // Canceled calls end silently here too, but other failures are not logged before
                // being reported.
                if (call.isCanceled()) {
                    return;
                }
                if (epgEventAgentCallbacks != null) {
                    epgEventAgentCallbacks.onFailed(PushHelper.toGgmError2(t));
                }
            }
        };
        // Overwrites any earlier call reference without canceling it, so only the latest call
        // stays reachable from cancelLoad.
        mLoadCall = GgmRequest.iCustomEpgApi.getCustomEpgEvents(epgEventRequestParam);
        mLoadCall.enqueue(apiCallback);

    }
}
