/*
 * Loads, caches and registers reminders through the app's ApiRequest endpoints. loadReminder
 * fetches program reminders for a SiType, groups the returned events by their own SiType and
 * replaces mReminderEventListMap, which getReminderData and getReminderDataList then read.
 * mLoadRequest holds the single in-flight load and is cleared on response, on failure or by
 * cancelLoad. The three register methods post to /registerReminder with different type values, and
 * checkTalentReminder and favoriteCheckedJudgment answer whether something is already registered.
 * Exceptions reach callers converted by PushHelper.toGgmError.
 */
package jp.co.miletro.ggm.android.agent;

import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.network.ApiRequest;
import app.push.util.PushHelper;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.AllRemindersWrapper;
import jp.co.miletro.ggm.android.model.ReminderEvent;
import jp.co.miletro.ggm.android.model.ReminderEventList;
import jp.co.miletro.ggm.android.model.event.DEPRECATED_EventDetail;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;

public class ReminderAgent {

    private static final ReminderAgent INSTANCE = new ReminderAgent();

    /**
     * Null until the first successful load. Each success replaces the whole map, so lists from an
     * earlier load are dropped.
     */
    private HashMap<SiType, ArrayList<ReminderEvent>> mReminderEventListMap;
    /**
     * Non-null exactly while a load is in flight; loadReminder uses it to refuse overlapping
     * loads.
     */
    private ApiRequest mLoadRequest;

    private ReminderAgent() {}

    public static ReminderAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Clearing the field is what lets the next loadReminder proceed.
     */
    public void cancelLoad() {
        if (mLoadRequest != null) {
            mLoadRequest.cancel();
            mLoadRequest = null;
        }
    }

    /**
     * Fetches the full reminder set from /reminders and reports whether talentId is in its talent
     * id list. A missing or empty list counts as not registered.
     */
    public void checkTalentReminder(String talentId, IReminderCheckCallbacks iReminderCheckCallbacks) {
        ApiRequest.ApiRequestBuilder<AllRemindersWrapper> builder =
                ApiRequest.newBuilder(AllRemindersWrapper.class, "/reminders");

        builder.build(new ApiRequest.ResponseListener<AllRemindersWrapper>() {
            @Override
            public void onResponse(AllRemindersWrapper resAllRemindersWrapper) {
                if (iReminderCheckCallbacks != null) {
                    boolean isChecked = false;
                    if (resAllRemindersWrapper.getAllReminders() != null && resAllRemindersWrapper.getAllReminders().getTalentIdList() != null && resAllRemindersWrapper.getAllReminders().getTalentIdList().size() > 0) {
                        for (String checkTalentId : resAllRemindersWrapper.getAllReminders().getTalentIdList()) {
                            // Calling equals on the list element means a null talentId simply
                            // matches nothing.
                            if (checkTalentId.equals(talentId)) {
                                isChecked = true;
                                break;
                            }
                        }
                    }
                    iReminderCheckCallbacks.onChecked(isChecked);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if (iReminderCheckCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    iReminderCheckCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance);
    }

    /**
     * Works from the already-loaded GgmApi lists, with no network call. It first reports false,
     * then reports true once for each si entry whose target id equals the event's content id and
     * for each matching series entry. With one match of each, the callback sees false, true, true,
     * and only the last value is the answer.
     */
    public void favoriteCheckedJudgment(DEPRECATED_EventDetail eventDetail, ReminderAgent.IReminderCheckCallbacks iReminderCheckCallbacks, GgmApi api){

        if(iReminderCheckCallbacks!=null){
            iReminderCheckCallbacks.onChecked(false);
        }else{
            // With no callbacks there is nobody to answer, so the lists are not scanned.
            return;
        }

        List<EventItem> SiApiList;
        List<EventItem> SeriesApiList;
        SiApiList = api.si;
        SeriesApiList = api.series;
        for (EventItem item : SiApiList) {
            if (item.getTargetId().equals(eventDetail.getContentId())) {
                iReminderCheckCallbacks.onChecked(true);
            }
        }

        for (EventItem series : SeriesApiList) {
            if (series.getTargetId().equals(eventDetail.getProgramId())) {
                iReminderCheckCallbacks.onChecked(true);
            }
        }
    }

    /**
     * Reads only the cache from the last successful loadReminder. Returns null when nothing is
     * loaded, when the SiType has no list, or when no event matches both service id and event id.
     */
    public ReminderEvent getReminderData(int siTypeInt, String serviceId, String eventId) {
        if (serviceId == null || eventId == null) {
            return null;
        }
        if (mReminderEventListMap == null) {
            return null;
        }

        // SiType.get maps the int to the enum key used when the map was grouped.
        ArrayList<ReminderEvent> reminderEventList = mReminderEventListMap.get(SiType.get(siTypeInt));
        if (reminderEventList == null) {
            return null;
        }
        for (ReminderEvent reminderEvent : reminderEventList) {
            if (serviceId.equals(reminderEvent.getServiceId()) && eventId.equals(reminderEvent.getEventId())) {
                return reminderEvent;
            }
        }
        return null;
    }

    /**
     * Returns the cached list itself, so changes made by the caller show up in later lookups.
     */
    public ArrayList<ReminderEvent> getReminderDataList(SiType siType) {
        if (mReminderEventListMap == null) {
            return null;
        }
        return mReminderEventListMap.get(siType);
    }

    public void loadReminder(SiType siType, Integer areaCode, String programDate, IReminderAgentCallbacks iReminderAgentCallbacks) {
        // A second call while a load is running returns without calling back at all.
        if (mLoadRequest != null) {
            return;
        }

        ApiRequest.ApiRequestBuilder<ReminderEventList> builder = null;
        // cases are SiType ordinals
        switch (siType.ordinal()) {
            case 0:
                builder = PushHelper.reminderProgramsRequest(siType, UserSettingAgent.getInstance().getAreaCode(), programDate);
                break;
            case 4:
            case 5:
                builder = PushHelper.reminderProgramsRequest(siType, areaCode, programDate);
                break;
            case 1:
                builder = PushHelper.reminderProgramsRequest(siType, null, programDate);
                break;
            case 7:
                builder = PushHelper.reminderProgramsRequest(null, null, programDate);
                break;
        }

        // Any other ordinal builds no request and answers onLoaded(null) without touching the
        // cache.
        if (builder == null) {
            if (iReminderAgentCallbacks != null) {
                iReminderAgentCallbacks.onLoaded(null);
            }
            return;
        }

        mLoadRequest = builder.build(new ApiRequest.ResponseListener<ReminderEventList>() {
            @Override
            public void onResponse(ReminderEventList reminderEventList) {

                // Cleared first so that a callback starting another load is not blocked by this
                // finished one.
                mLoadRequest = null;

                HashMap<SiType, ArrayList<ReminderEvent>> reminderEventListMap = new HashMap<>();

                // Events are grouped by the SiType each one carries, not the one requested, so a
                // single load can fill several keys. For example, three events of two types give
                // lists of two and one.
                for (ReminderEvent reminderEvent : reminderEventList.getProgramEvents() ) {
                    ArrayList<ReminderEvent> reminderEvents = reminderEventListMap.get(reminderEvent.getSiType());
                    if (reminderEvents == null) {
                        reminderEvents = new ArrayList<>();
                        reminderEventListMap.put(reminderEvent.getSiType(), reminderEvents);
                    }
                    reminderEvents.add(reminderEvent);
                }

                // Assigned only after grouping finishes, so readers see either the old map or the
                // complete new one.
                mReminderEventListMap = reminderEventListMap;

                if (iReminderAgentCallbacks != null) {
                    iReminderAgentCallbacks.onLoaded(reminderEventListMap);
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                // On failure the previous cache is kept.
                mLoadRequest = null;

                if (iReminderAgentCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    iReminderAgentCallbacks.onFailed(ggmError);
                }
            }
        });
        // mLoadRequest is set before queuing, so the guard above is already in effect when the
        // request starts.
        mLoadRequest.addToQueue(GGMApplication.instance);
    }

    public void registerSeries(String reservationId, EventCore eventCore, IReminderRegisterCallbacks iReminderRegisterCallbacks) {
        // Null inputs and BS4K events return without calling back.
        if (reservationId == null) return;
        if (eventCore == null) return;

        if(eventCore.getSiType() == SiType.BS4K) return;

        ApiRequest.ApiRequestBuilder<Void> builder =
                ApiRequest.newBuilder(Void.class, "/registerReminder");
        builder.method = 1;
        // Type 1 marks a series registration keyed by the reservation id. registerSingle sends 0
        // and registerTalent sends 2 to the same endpoint.
        builder.addBodyParam("type", 1);
        builder.addBodyParam("programId", reservationId);

        builder.build(new ApiRequest.ResponseListener<Void>() {
            @Override
            public void onResponse(Void res) {
                // With null callbacks, the registration is sent and its outcome is ignored.
                if (iReminderRegisterCallbacks != null) {
                    iReminderRegisterCallbacks.onRegistered();
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if (iReminderRegisterCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    iReminderRegisterCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance);
    }

    public void registerSingle(EventCore eventCore, IReminderRegisterCallbacks iReminderRegisterCallbacks) {
        if (eventCore == null) return;

        if(eventCore.getSiType() == SiType.BS4K) return;

        SiType siType = eventCore.getSiType();
        String serviceId = eventCore.getServiceId();
        String eventId = eventCore.getEventId();
        String programDate = eventCore.getProgramDateString();

        ApiRequest.ApiRequestBuilder<Void> builder =
                ApiRequest.newBuilder(Void.class, "/registerReminder");
        builder.method = 1;
        builder.addBodyParam("type", 0);
        // Each field is sent only when present, so a partly filled EventCore yields fewer body
        // params rather than null values.
        if (siType != null) {
            builder.addBodyParam("siType", siType.getValue());
        }
        if (serviceId != null) {
            builder.addBodyParam("serviceId", serviceId);
        }
        if (eventId != null) {
            builder.addBodyParam("eventId", eventId);
        }
        if (programDate != null) {
            builder.addBodyParam("programDate", programDate);
        }

        builder.build(new ApiRequest.ResponseListener<Void>() {
            @Override
            public void onResponse(Void res) {
                if (iReminderRegisterCallbacks != null) {
                    iReminderRegisterCallbacks.onRegistered();
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if (iReminderRegisterCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    iReminderRegisterCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance);
    }

    /**
     * There is no guard on the inputs. A null talentId still sends a request carrying only the
     * type.
     */
    public void registerTalent(String talentId, IReminderRegisterCallbacks iReminderRegisterCallbacks) {
        ApiRequest.ApiRequestBuilder<Void> builder =
                ApiRequest.newBuilder(Void.class, "/registerReminder");
        builder.method = 1;
        builder.addBodyParam("type", 2);
        if (talentId != null) {
            builder.addBodyParam("talentId", talentId);
        }

        builder.build(new ApiRequest.ResponseListener<Void>() {
            @Override
            public void onResponse(Void res) {
                if (iReminderRegisterCallbacks != null) {
                    iReminderRegisterCallbacks.onRegistered();
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onFailure(Exception exception) {
                if (iReminderRegisterCallbacks != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(exception);
                    iReminderRegisterCallbacks.onFailed(ggmError);
                }
            }
        }).addToQueue(GGMApplication.instance);
    }

    public interface IReminderCheckCallbacks {

        void onChecked(boolean isChecked);

        void onFailed(DEPRECATED_GgmError ggmError);
    }

    public interface IReminderAgentCallbacks {

        void onLoaded(HashMap<SiType, ArrayList<ReminderEvent>> reminderEventListMap);

        void onFailed(DEPRECATED_GgmError ggmError);
    }

    public interface IReminderRegisterCallbacks {

        void onRegistered();

        void onFailed(DEPRECATED_GgmError ggmError);
    }
}
