/*
 * Loads the data for a broadcast programme grid and positions each visible station's programmes as
 * slots. It renders those slots as one HTML page in the activity's WebView, next to native channel
 * and hour bars. showEpg arms a 60-second timeout and starts the update check. loadData sends the
 * agent requests through one FavoriteLoader, whose listener calls renderEpg on start and then runs
 * the reminder, shade and campaign passes on completion. renderEpg stores channelEventLists,
 * timeSlots, epgLayout and displayScale on the presenter, and updateReminders and
 * updateShadeAndCampaign walk epgLayout's rows to push dollar-separated ID lists into the page
 * through javascript: URLs. Every method reaches the activity by casting view to
 * EpgActivityCallback, so view must hold one before any of them runs.
 */
package jp.co.miletro.ggm.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.fragment.SimpleDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import ads.integration.AdIntegrationUtils;
import app.station.StationData;
import app.epg.callback.EpgLoadCallback;
import app.epg.favorite.CampaignLoadCallback;
import app.epg.favorite.DailyTimeRange;
import app.epg.favorite.EpgEventLoadCallback;
import app.epg.favorite.FavoriteLoader;
import app.epg.favorite.GenreLoadCallback;
import app.epg.favorite.HourlyTimeList;
import app.epg.favorite.MultiSiTypeStationCallback;
import app.epg.favorite.ShadeDataLoadCallback;
import app.epg.favorite.SingleSiTypeStationCallback;
import app.epg.favorite.StationListManager;
import app.epg.favorite.StationVisibilityManager;
import app.epg.favorite.UpdateChecker;
import app.epg.grid.GridRenderer;
import app.epg.layout.ChannelColumn;
import app.epg.layout.ProgramSlot;
import app.epg.view.EpgViewCallback;
import app.schedule.BroadcastSchedule;
import app.schedule.ProgramRecord;
import app.ui.adapter2.GenreAdapter;
import app.ui.listeners.CoachMarkListener;
import app.ui.listeners.EpgChListRelayoutTask;
import app.ui.listeners.EpgPageLoadClient;
import app.ui.listeners.EpgProgressRunnable;
import app.ui.listeners.EpgTimeBarRelayoutRunnable;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.agent.AdInfoAgent;
import jp.co.miletro.ggm.android.agent.CampaignAgent;
import jp.co.miletro.ggm.android.agent.EpgEventAgent;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.ShadeDataAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.collection.StationIDList;
import jp.co.miletro.ggm.android.enums.EventGenreType;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenreCore;
import jp.co.miletro.ggm.android.model.EpgGenreList;
import jp.co.miletro.ggm.android.model.campaign.CampaignProgramInfo;
import jp.co.miletro.ggm.android.model.epg.EpgEvent;
import jp.co.miletro.ggm.android.model.favorite.FavoriteEvent;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.epg.CoachMark;
import jp.co.miletro.ggm.android.widget.epg.DateSelectView;
import jp.co.miletro.ggm.android.widget.epg.EpgChannelView;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;
import jp.co.miletro.ggm.android.widget.epg.EpgHourView;
import jp.co.miletro.ggm.android.widget.epg.GenreSelectView;

/**
 * Keeps the grid state in public fields that other classes can read and set. renderEpg and
 * handleError are static and take the presenter as their first argument; the other methods use the
 * instance directly.
 */
public class EpgPresenterImpl {

    /**
     * Load phase of the grid: it starts at FIRST_LOAD, and loadData's onStart sets FINISHED before
     * rendering.
     */
    public enum LoadStatus {
        FIRST_LOAD,
        SHOULD_RELOAD,
        FINISHED,
        COMEBACK_LOAD
    }

    /**
     * One slot list per station, in the order of the station list renderEpg chose, so list i is
     * the station at position i. A station with no events gets an empty list to keep that
     * alignment. It is null when no station data is cached for the genre's SI type.
     */
    public ArrayList<ArrayList<ProgramSlot>> channelEventLists;
    /**
     * Together with epgLoaded it gates updateShadeAndCampaign, which returns at once unless both
     * are true.
     */
    public boolean dataLoaded = false;
    /**
     * Set by loadData's onCompleted just before the reminder, shade and campaign passes run.
     */
    public boolean epgLoaded = false;
    /**
     * Copied into the favourite loader's useLongDelay each time updateReminders runs.
     */
    public boolean remindersEnabled = false;
    /**
     * When true, renderEpg ends by sending a navigation log for the current genre and date
     * request.
     */
    public boolean shouldPersist;
    /**
     * Date request: it supplies today's date string, the day offset, the list of dates with the
     * current index, and the start time given to GridRenderer.
     */
    public BroadcastSchedule requestInfo;
    /**
     * Dollar-separated IDs last sent to the page as reminders. updateReminders compares the next
     * match against it to build the list of IDs to remove.
     */
    public String reminderIds;
    /**
     * Runs timeoutRunnable after its delay; showEpg and updateReminders post to it, so it must be
     * set before either is called.
     */
    public Handler handler;
    /**
     * Renderer built by renderEpg. Its rows are walked again by the reminder, shade and campaign
     * passes to match events to page elements; before the first render it is unset.
     */
    public GridRenderer epgLayout;
    /**
     * Either 1.5, when the screen's shorter side exceeds 400 dp, or 1.0; it becomes the page
     * viewport's initial scale.
     */
    public float displayScale;
    /**
     * Genre being shown. renderEpg may replace it with the startup genre when the group agent no
     * longer offers it.
     */
    public EpgGenreCore currentGenre;
    /**
     * One column per hour with its vertical offset and length in grid units. It is null when there
     * is no hour list or no end marker.
     */
    public ArrayList<ChannelColumn> timeSlots;
    public HourlyTimeList timeRange;
    public LoadStatus loadStatus = LoadStatus.FIRST_LOAD;
    /**
     * Shows the server error when a load gives no answer in time. showEpg and updateReminders post
     * it with a 60-second delay; loadData's onStart and onFailed and the reminder callback remove
     * it.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ((EpgActivityCallback) EpgPresenterImpl.this.view).showServerError();
        }
    };
    /**
     * Activity side of the presenter; each method casts it to EpgActivityCallback to reach the
     * activity and its views.
     */
    public EpgViewCallback view;
    /**
     * Set by EpgActivity when it reopens at the saved favourite scroll hour.
     */
    public boolean shouldHidePinkBand;
    /**
     * Set by EpgActivity when it was opened after the favourite broadcast settings changed.
     */
    public boolean favoriteChanged;
    public boolean isPaused = false;

    /**
     * Builds everything the grid shows in one pass: the slots and their vertical positions, the
     * hour columns, the native channel and hour bars, the HTML page and the header state. Slot
     * lists and columns are stored on the presenter before the views are built from them. The
     * GridRenderer made here becomes epgLayout, which the later reminder, shade and campaign
     * passes read.
     */
    public static void renderEpg(EpgPresenterImpl presenterImpl, Activity activity) {
        String todayDate = presenterImpl.requestInfo.getTodayDate();
        // Supplies the genre, plus the start and end seconds that clip slot starts and close each
        // station's last slot.
        DailyTimeRange timeRange = new DailyTimeRange(presenterImpl.currentGenre, todayDate);
        ArrayList<ArrayList<ProgramSlot>> channelEvents;

        // Without cached station data for this SI type no slots are built and channelEventLists
        // stays null. The hour markers below then fall back to fixed hour spacing.
        if (!StationDataAgent.getInstance().hasCachedStationData(timeRange.genre.getSiType())) {
            channelEvents = null;
        } else {
            ArrayList<StationData> stationDataList;

            // Custom grids take the custom station list, other grids the stations the user left
            // visible. The channel headers further down choose their stations by the same rule.
            if (timeRange.genre.getSiType() == SiType.CUSTOM) {
                stationDataList = StationListManager.instance.getUncachedStationDataList();
            } else {
                stationDataList = StationVisibilityManager.INSTANCE.getVisibleStationList(timeRange.genre);
            }
            // When every channel of the genre is hidden, all of its stations are used.
            // The toast further down tells the user.
            if (stationDataList.size() == 0 && timeRange.genre.getSiType() != SiType.CUSTOM) {
                stationDataList = StationDataAgent.getInstance().getStationDataList(timeRange.genre);
            } else if (stationDataList.size() == 0) {
                stationDataList = StationListManager.instance.getStationDataList();
            }
            // A fresh list is built on every render, so slots from an earlier render are never
            // reused.
            channelEvents = new ArrayList<>();
            
            // The loop index i becomes each slot's channelIndex. That is why exactly one list is
            // added per station, empty when the agent has no events for it.
            for (int i = 0; i < stationDataList.size(); i++) {
                StationData stationData = stationDataList.get(i);
                ArrayList<EpgEvent> eventList = EpgEventAgent.getInstance().getEpgEventList(stationData.stationId);
                
                if (eventList != null) {
                    ArrayList<ProgramSlot> stationEvents = new ArrayList<>();
                    channelEvents.add(stationEvents);
                    
                    for (int j = 0; j < eventList.size(); j++) {
                        EpgEvent event = eventList.get(j);
                        long endDate = event.getEndDateInSeconds();
                        long endTime;
                        
                        // A slot normally runs to the next event's start; a station's last event
                        // runs to the end of the day range.
                        if (j < eventList.size() - 1) {
                            endTime = eventList.get(j + 1).getStartDateInSeconds();
                        } else {
                            endTime = timeRange.endTime;
                        }
                        
                        // The slot ends at the next event's start unless the event has its own earlier end
                        if (endDate != event.getStartDateInSeconds() && endDate <= endTime) {
                            // Example: an event ending at 20:54 before a next start of 21:00 ends
                            // at 20:54. An event whose end equals its start, or that ends after
                            // the next start, keeps the next start.
                            endTime = endDate;
                        }
                        
                        long startTime = event.getStartDateInSeconds();
                        // Events that began before the range are clipped to its start, so their
                        // size class counts only the part inside the range.
                        if (startTime < timeRange.startTime) {
                            startTime = timeRange.startTime;
                        }
                        
                        // The cast applies to the difference before the division, giving whole
                        // minutes; for example, 1800 seconds gives 30.
                        int durationMinutes = (int) (endTime - startTime) / 60;
                        int sizeUnit;
                        
                        // Size class in grid units by length: up to 19 minutes gives 21, up to 39
                        // minutes gives 34, and longer gives 72. A 30-minute slot therefore gets
                        // 34. The placement below uses it as the least distance to the next slot
                        // in the same channel.
                        if (durationMinutes <= 19) {
                            sizeUnit = 21;
                        } else if (durationMinutes <= 39) {
                            sizeUnit = 34;
                        } else {
                            sizeUnit = 72;
                        }
                        
                        // The custom flag travels with each slot and later decides which event ID
                        // names its page element.
                        boolean isCustom = timeRange.genre.getSiType() == SiType.CUSTOM;
                        stationEvents.add(new ProgramSlot(event, startTime, endTime, i, j, sizeUnit, isCustom));
                    }
                } else {
                    channelEvents.add(new ArrayList<>());
                }
            }
        }

        // ProgramSlot位置調整
        if (channelEvents != null) {
            // Groups the slots of all channels by start second, so programmes that start together
            // share one vertical position.
            HashMap<Long, ArrayList<ProgramSlot>> groupedByTime = new HashMap<>();
            
            for (ArrayList<ProgramSlot> channelSlots : channelEvents) {
                for (ProgramSlot slot : channelSlots) {
                    long startTime = slot.startTime;
                    if (groupedByTime.get(startTime) == null) {
                        groupedByTime.put(startTime, new ArrayList<>());
                    }
                    groupedByTime.get(startTime).add(slot);
                }
            }
            
            // Start times are walked in ascending order from the second one. The earliest group
            // keeps the offsetTop its slots were created with.
            Long[] sortedTimes = groupedByTime.keySet().toArray(new Long[groupedByTime.size()]);
            Arrays.sort(sortedTimes);
            int currentYPosition = 0;
            
            for (int i = 1; i < sortedTimes.length; i++) {
                ArrayList<ProgramSlot> slotsAtTime = groupedByTime.get(sortedTimes[i]);
                
                if (slotsAtTime != null) {
                    ArrayList<ProgramSlot> prevSlotsAtTime = new ArrayList<>();
                    
                    // Each slot's predecessor in its channel is found by channelIndex and
                    // indexInChannel. These equal the list positions because slots were appended
                    // in order.
                    for (ProgramSlot slot : slotsAtTime) {
                        if (slot.indexInChannel > 0) {
                            prevSlotsAtTime.add(channelEvents.get(slot.channelIndex).get(slot.indexInChannel - 1));
                        }
                    }
                    
                    // A row goes below the lowest predecessor's offset plus size class, and at
                    // least 4 units below the previous row, so offsets grow strictly with time.
                    // Example: predecessors at 0+34 and 21+21 give 42. If the last row was at 40
                    // the row goes to 42; had it been at 50, it would go to 54.
                    int maxYPosition = 0;
                    
                    for (ProgramSlot prevSlot : prevSlotsAtTime) {
                        maxYPosition = Math.max(prevSlot.offsetTop + prevSlot.sizeUnit, maxYPosition);
                    }
                    
                    if (maxYPosition <= currentYPosition) {
                        maxYPosition = currentYPosition + 4;
                    }
                    
                    for (ProgramSlot slot : slotsAtTime) {
                        slot.offsetTop = maxYPosition;
                    }
                    
                    currentYPosition = maxYPosition;
                }
            }
            
            // A slot directly followed by the next slot in its channel fills the space down to
            // that slot's offset. A slot with a time gap after it keeps the height it was created
            // with. Each channel's final slot is collected for the bottom pass.
            ArrayList<ProgramSlot> lastSlots = new ArrayList<>();
            
            for (ArrayList<ProgramSlot> channelSlots : channelEvents) {
                for (ProgramSlot slot : channelSlots) {
                    if (slot.indexInChannel + 1 < channelSlots.size()) {
                        ProgramSlot nextSlot = channelSlots.get(slot.indexInChannel + 1);
                        
                        if (slot.endTime == nextSlot.startTime) {
                            slot.height = nextSlot.offsetTop - slot.offsetTop;
                        }
                    } else {
                        lastSlots.add(slot);
                    }
                }
            }
            
            // Last slots that reach the end of the range are stretched to the lowest bottom among
            // all last slots, so the channels end on one line; the rest keep their height.
            int maxBottom = 0;
            
            for (ProgramSlot lastSlot : lastSlots) {
                maxBottom = Math.max(lastSlot.offsetTop + lastSlot.height, maxBottom);
            }
            
            if (maxBottom > 0) {
                for (ProgramSlot lastSlot : lastSlots) {
                    if (lastSlot.endTime >= timeRange.endTime) {
                        lastSlot.height = maxBottom - lastSlot.offsetTop;
                    }
                }
            }
        }

        // Stored before the hour columns are built, because the marker pass reads the slot lists
        // back from the presenter.
        presenterImpl.channelEventLists = channelEvents;

        // 時間列
        HourlyTimeList hourlyTimeList = new HourlyTimeList(todayDate);
        ArrayList<ArrayList<ProgramSlot>> hourlySlotLists = presenterImpl.channelEventLists;
        // Maps a time in seconds to a vertical offset; these markers anchor the hour columns.
        HashMap<Long, Integer> timeMarkers = new HashMap<>();
        int slotCount = 0;
        
        if (hourlySlotLists != null) {
            for (ArrayList<ProgramSlot> slotList : hourlySlotLists) {
                slotCount += slotList.size();
            }
        }
        
        // With no slots at all, each hour gets a fixed 36 units. For a 24-hour range, for example,
        // the markers run 0, 36, 72 and so on, and the end marker is 864.
        if (slotCount == 0) {
            long currentTime = hourlyTimeList.startTime;
            int offset = 0;
            
            while (currentTime < hourlyTimeList.endTime) {
                timeMarkers.put(currentTime, offset);
                currentTime += 3600L;
                offset += 36;
            }
            
            timeMarkers.put(hourlyTimeList.endTime, offset);
        } else {
            // Otherwise the markers are the range start at 0, each slot start at its offsetTop,
            // and the range end at the lowest bottom among channel last slots. A slot starting
            // exactly at the range start overwrites that 0. With no positive bottom the end marker
            // is left out and the columns are dropped further down.
            timeMarkers.put(hourlyTimeList.startTime, 0);
            int maxHeight = 0;
            
            for (ArrayList<ProgramSlot> slotList : hourlySlotLists) {
                for (ProgramSlot slot : slotList) {
                    timeMarkers.put(slot.startTime, slot.offsetTop);
                }
                
                if (slotList.size() > 0) {
                    ProgramSlot lastSlot = (ProgramSlot) TextHelpers.getRelativeItem(slotList, -1);
                    maxHeight = Math.max(lastSlot.offsetTop + lastSlot.height, maxHeight);
                }
            }
            
            if (maxHeight > 0) {
                timeMarkers.put(hourlyTimeList.endTime, maxHeight);
            }
        }
        
        ArrayList<Long> hourlyTimes = hourlyTimeList.hourlyTimes;
        ArrayList<ChannelColumn> columns;
        
        // Without an hour list no columns are made at all.
        if (hourlyTimes == null || hourlyTimes.size() == 0) {
            columns = null;
        } else {
            Long[] allTimes = timeMarkers.keySet().toArray(new Long[timeMarkers.size()]);
            Arrays.sort(allTimes);
            columns = new ArrayList<>();
            long hourStart = hourlyTimeList.startTime;
            // One column per hour from the range start to its end. Hour numbers start at 4 and
            // keep counting past 23; the hour bars reduce them modulo 24 for display.
            int hourNumber = 4;

            while (hourStart < hourlyTimeList.endTime) {
                long hourEnd = hourStart + 3600L;
                columns.add(new ChannelColumn(hourNumber, hourStart, hourEnd));
                hourNumber++;
                hourStart = hourEnd;
            }
            
            int columnIndex = 0;
            int timeIndex = 0;
            
            // Merges hour starts with the sorted marker times. A column whose start is a marker
            // takes that offset. If the current marker is earlier, the marker index advances and
            // the same column is tried again. If the marker is later, the column takes the point
            // halfway between that marker and the one before it.
            while (columnIndex < columns.size() && timeIndex < allTimes.length) {
                ChannelColumn column = columns.get(columnIndex);
                long currentTime = allTimes[timeIndex];
                
                if (column.startTime == currentTime) {
                    Integer offset = timeMarkers.get(currentTime);
                    if (offset != null) {
                        column.offset = offset;
                    }
                } else {
                    if (column.startTime >= currentTime) {
                        timeIndex++;
                        continue;
                    }
                    // An hour boundary between two known positions sits halfway between them
                    long prevTime = allTimes[timeIndex - 1];
                    Integer offset = timeMarkers.get(currentTime);
                    Integer prevOffset = timeMarkers.get(prevTime);
                    if (offset != null && prevOffset != null) {
                        int prevValue = prevOffset;
                        // Example: markers at 4:50 at offset 100 and 5:10 at offset 160 put the
                        // 5:00 column at 130. The split is halfway in position, not in proportion
                        // to time.
                        column.offset = (offset.intValue() - prevOffset.intValue()) / 2 + prevValue;
                    }
                }
                
                columnIndex++;
            }
        }
        
        Integer finalOffset;
        // Each column's length is the next column's offset minus its own, and the last column runs
        // to the end marker. Without an end marker the column list is discarded.
        if (columns != null && (finalOffset = timeMarkers.get(hourlyTimeList.endTime)) != null) {
            int finalValue = finalOffset;
            int i = 0;
            while (i < columns.size()) {
                ChannelColumn column = columns.get(i);
                i++;
                if (i < columns.size()) {
                    column.length = columns.get(i).offset - column.offset;
                    continue;
                }
                column.length = finalValue - column.offset;
            }
        } else {
            columns = null;
        }
        
        presenterImpl.timeSlots = columns;

        // Channel headers are rebuilt only when station data is cached for the current genre's
        // type.
        if (StationDataAgent.getInstance().hasCachedStationData(presenterImpl.currentGenre.getSiType())) {
            // A genre the group agent no longer offers falls back to the startup genre before the
            // headers are built.
            if (!GgmGroupAgent.getInstance().hasEpgGenre(presenterImpl.currentGenre)) {
                presenterImpl.currentGenre = UserSettingAgent.getInstance().getStartupEpgGenreCore();
            }

            if (presenterImpl.currentGenre.getSiType() == SiType.CUSTOM) {
                StationListManager stationListManager = StationListManager.instance;
                if (stationListManager.getStationCount() == 0) {
                    EpgActivityCallback callback = (EpgActivityCallback) presenterImpl.view;
                    // A custom grid with no stations asks whether to set one up; the activity
                    // supplies the dialog's listener.
                    SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                        "カスタム番組表が0件です",
                        "カスタム番組表を設定しますか？",
                        "はい",
                        "いいえ"
                    );
                    dialog.listener = callback.activity.new CustomLatteZeroDialogListener();
                    dialog.show(callback.activity.getFragmentManager(), "dialog");
                } else if (stationListManager.getUncachedStationDataList().size() == 0) {
                    EpgActivity.showToast(((EpgActivityCallback) presenterImpl.view).activity,
                        "表示チャンネル設定がすべてオフになっているため、カスタム番組表のすべてのチャンネルを表示しています",
                        1, true);
                }
            } else if (StationVisibilityManager.INSTANCE.getVisibleStationList(presenterImpl.currentGenre).size() == 0) {
                EpgActivity.showToast(((EpgActivityCallback) presenterImpl.view).activity,
                    "表示チャンネル設定がすべてオフになっているため、番組表のすべてのチャンネルを表示しています",
                    1, true);
            }

            // Same selection and empty-list fallback as for the slot lists, so the headers follow
            // the same station order as the grid columns.
            ArrayList<StationData> stationDataList;
            if (presenterImpl.currentGenre.getSiType() == SiType.CUSTOM) {
                stationDataList = StationListManager.instance.getUncachedStationDataList();
            } else {
                stationDataList = StationVisibilityManager.INSTANCE.getVisibleStationList(presenterImpl.currentGenre);
            }
            if (stationDataList.size() == 0) {
                if (presenterImpl.currentGenre.getSiType() == SiType.CUSTOM) {
                    stationDataList = StationListManager.instance.getStationDataList();
                } else {
                    stationDataList = StationDataAgent.getInstance().getStationDataList(presenterImpl.currentGenre);
                }
            }

            EpgActivity channelActivity = ((EpgActivityCallback) presenterImpl.view).activity;
            channelActivity.mChListLayout.removeAllViews();
            // Header colours cycle by station position; with 5 colours, for example, the sixth
            // station reuses the first.
            String[] colors = channelActivity.getResources().getStringArray(R.array.color_ch_bars);
            int colorIndex = 0;
            
            for (StationData stationData : stationDataList) {
                String color = colors[colorIndex % colors.length];
                colorIndex++;
                EpgChannelView channelView = new EpgChannelView(channelActivity);
                
                // CS stations always show their remote key. Other types show the key text only
                // when it is non-empty, and otherwise hide the field.
                if (stationData.siType.isCsSiType()) {
                    channelView.mRemoteControllerKeyText.setText(stationData.remoteKey);
                    channelView.mRemoteControllerKeyText.setVisibility(View.VISIBLE);
                } else if (stationData.remoteKeyText != null && stationData.remoteKeyText.length() > 0) {
                    channelView.mRemoteControllerKeyText.setText(stationData.remoteKeyText);
                    channelView.mRemoteControllerKeyText.setVisibility(View.VISIBLE);
                } else {
                    channelView.mRemoteControllerKeyText.setVisibility(View.GONE);
                }
                
                channelView.mChannelNamtText.setText(stationData.name);
                channelView.mBackgroundView.setBackgroundColor(Color.parseColor(color));
                // Each header is 90 dp wide, the same 90 units used as the event box width in the
                // page.
                int width = Math.round(channelActivity.screenDensity * 90.0f);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, -1);
                channelActivity.mChListLayout.addView(channelView, params);
            }
            
            channelActivity.runOnUiThread(new EpgChListRelayoutTask(channelActivity));
        }

        EpgActivity timeBarActivity = ((EpgActivityCallback) presenterImpl.view).activity;
        timeBarActivity.mTimeBarLayout.removeAllViews();
        String[] hourColors = timeBarActivity.getResources().getStringArray(R.array.color_time_bars);
        
        // Hour bars are built from timeSlots, and columns with no length are skipped.
        for (ChannelColumn column : presenterImpl.timeSlots) {
            if (column.length <= 0) continue;
            int hour = column.hour % 24;
            EpgHourView hourView = new EpgHourView(timeBarActivity);
            // Colours are indexed by hour modulo 24, so the colour array needs at least 24
            // entries. Column hour 25, for example, shows "1" with the second colour.
            String color = hourColors[hour];
            hourView.layoutData = column;
            int displayHour = column.hour % 24;
            hourView.mLetterText.setText(String.valueOf(displayHour));
            hourView.mBackgroundView.setBackgroundColor(Color.parseColor(color));
            // Grid units are multiplied by the screen density, so one unit is one dp, the same
            // scale as the header width.
            int height = Math.round(column.length * timeBarActivity.screenDensity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, height);
            timeBarActivity.mTimeBarLayout.addView(hourView, params);
        }
        
        timeBarActivity.runOnUiThread(new EpgTimeBarRelayoutRunnable(timeBarActivity));
        ArrayList<ArrayList<ProgramSlot>> epgEventLists = presenterImpl.channelEventLists;
        ArrayList<ChannelColumn> timeSlots = presenterImpl.timeSlots;
        EpgActivityCallback callback = (EpgActivityCallback) presenterImpl.view;
        DisplayMetrics metrics = callback.activity.getResources().getDisplayMetrics();
        // The shorter screen side in dp decides the page zoom. For example, 1080 px at density
        // 2.625 is about 411 dp, which is above 400, so the scale is 1.5. A density of 0 falls
        // back to raw pixels.
        int dimension = Math.min(metrics.widthPixels, metrics.heightPixels);
        float density = callback.activity.screenDensity;
        float widthInDp;
        
        if (density > 0.0f) {
            widthInDp = (float) dimension / density;
        } else {
            widthInDp = dimension;
        }
        
        float scale = 1.0f;
        
        if (widthInDp > 400.0f) {
            scale = 1.5f;
        }
        
        presenterImpl.displayScale = scale;
        // Null slot lists are passed as an empty list, so the renderer is always given a list of
        // rows.
        GridRenderer renderer = new GridRenderer(epgEventLists != null ? epgEventLists : new ArrayList<ArrayList<ProgramSlot>>(), timeSlots, presenterImpl.requestInfo.startTime);
        presenterImpl.epgLayout = renderer;

        float displayScale = presenterImpl.displayScale;
        // Page head: a viewport with the computed initial scale and zoom limits of 0.5 to 3.0,
        // no-cache meta tags, and stylesheets and scripts by relative path, resolved against the
        // base URL given when the page is loaded.
        StringBuilder htmlBuilder = TextHelpers.newBuilderFiveStrings("<!doctype html>", "<html lang=\"ja\">", "<head>",
                "<meta charset=\"UTF-8\">", "<meta name=\"viewport\" content=\"");
        htmlBuilder.append("initial-scale=");
        htmlBuilder.append(displayScale);
        htmlBuilder.append(", minimum-scale=");
        htmlBuilder.append(0.5F);
        htmlBuilder.append(", maximum-scale=");
        htmlBuilder.append(3.0F);
        htmlBuilder.append("\">");
        htmlBuilder.append("<meta http-equiv=\"Pragma\" content=\"no-cache\">");
        TextHelpers.appendFourStrings(htmlBuilder, "<meta http-equiv=\"expires\" content=\"0\">",
                "<link rel=\"stylesheet\" href=\"./css/reset.css\" type=\"text/css\" media=\"all\">",
                "<link rel=\"stylesheet\" href=\"./css/epg.css\" type=\"text/css\" media=\"all\">",
                "<script language=\"JavaScript\" src=\"./js/jquery-3.4.1.min.js\" type=\"text/javascript\"></script>");
        TextHelpers.appendFourStrings(htmlBuilder,
                "<script language=\"JavaScript\" src=\"./js/jquery.lazyload.min.js\" type=\"text/javascript\"></script>",
                "<script language=\"JavaScript\" src=\"./js/epg.js\" type=\"text/javascript\"></script>", "</head>",
                "<body>");
        htmlBuilder.append("<div class=\"epg\">");
        htmlBuilder.append("<div class=\"epgTable\">");
        StringBuilder rowBuilder = new StringBuilder();
        rowBuilder.append("<div class=\"epgRow\">");

        // One stationBox per renderer row; a null row adds no markup.
        for (ArrayList<ProgramSlot> channelSlots : renderer.rows) {
            String stationHtml;
            if (channelSlots == null) {
                stationHtml = "";
            } else {
                StringBuilder stationBuilder = TextHelpers.newBuilderString("<div class=\"stationBox\">");
                if (channelSlots.size() > 0) {
                    int lastBottom = 0;
                    // lastBottom tracks where the previous box ended. A gap before a slot is
                    // filled with an empty box of that height, flagged as first when it comes
                    // before the row's first slot.
                    for (int k = 0; k < channelSlots.size(); k++) {
                        ProgramSlot slot = channelSlots.get(k);
                        int offsetTop = slot.offsetTop;
                        if (offsetTop > lastBottom) {
                            renderer.appendEmptyBox(stationBuilder, offsetTop - lastBottom, k == 0, 90);
                        }
                        EpgEvent event = slot.event;
                        long baseTime = renderer.cutoffMs;
                        // Past, current or future class of the event. It is judged from the event
                        // start, the renderer's cutoff, and the later of the slot end and the
                        // event end, all in milliseconds.
                        EventTimePosition position = AdIntegrationUtils.getEventTimePosition(event.getStartDateInSeconds() * 1000L, baseTime,
                                1000L * Math.max(slot.endTime, event.getEndDateInSeconds()));
                        // Minute of the start within its hour, in two digits; a start 1500 seconds
                        // past the hour, for example, shows "25".
                        String startMinute = String.format("%02d",
                                Integer.valueOf((int) (event.getStartDateInSeconds() % 3600L) / 60));
                        String title = CalraLinPreferences.escapeHtml(CalraLinPreferences.formatText(event.getTitle(), true));
                        // Number of title lines that fit at 12 units each after 7 units of
                        // padding. Height 21 gives 1, which adds the line-1 class.
                        int lineCount = (slot.height - 7) / 12;
                        stationBuilder.append("<div id=\"");
                        // Element ID: CSP and RADIKO events outside a custom grid use the content
                        // ID, and all other events use the EBIS ID.
                        if (event.getSiType() != SiType.CSP && event.getSiType() != SiType.RADIKO || slot.isCustom) {
                            stationBuilder.append(event.getEbisId());
                        } else {
                            stationBuilder.append(event.getContentId());
                        }
                        stationBuilder.append("\" class=\"eventBox ");
                        stationBuilder.append(position.getName());
                        stationBuilder.append("EB\" style=\"width:");
                        stationBuilder.append(90);
                        stationBuilder.append("px; height:");
                        stationBuilder.append(slot.height);
                        stationBuilder.append("px; border-bottom:");
                        stationBuilder.append(1);
                        // Past events get a different bottom border colour from current and future
                        // ones.
                        if (position == EventTimePosition.PAST) {
                            stationBuilder.append("px solid #DAE0F0");
                        } else {
                            stationBuilder.append("px solid #F2F5FF");
                        }
                        TextHelpers.appendFourStrings(stationBuilder, ";\">", "<div class=\"eTable\">", "<div class=\"eRow\">",
                                "<div class=\"leftBox\" style=\"width:");
                        stationBuilder.append(18);
                        stationBuilder.append("px; height:");
                        stationBuilder.append(slot.height - 1);
                        stationBuilder.append("px\">");
                        stationBuilder.append("<div class=\"startBox ");
                        EventGenreType genreType = event.getEventGenreType();
                        // The start-minute box takes the genre's class. A past event, or one of
                        // unknown genre, takes the time position class instead.
                        if (position != EventTimePosition.PAST && genreType != EventGenreType.UNKNOWN) {
                            stationBuilder.append(genreType.getName());
                        } else {
                            stationBuilder.append(position.getName());
                        }
                        TextHelpers.appendFourStrings(stationBuilder, "STC\">", "<div class=\"startTime\">", startMinute, "</div>");
                        stationBuilder.append("</div>");
                        stationBuilder.append("<div class=\"iconArea\">");
                        // Play mark for events with a movie when isEndedBefore is false. The VOD
                        // mark, and the VOD text further down, appear only for terrestrial and BS
                        // events with VOD providers when it is true.
                        if (event.hasMovie() && !renderer.isEndedBefore(event, slot)) {
                            stationBuilder.append("<img class=\"icon\" src=\"./img/mark_play.png\"/>");
                        }
                        if (event.hasVodProviders() && (event.getSiType() == SiType.DTTB || event.getSiType() == SiType.BS)
                                && renderer.isEndedBefore(event, slot)) {
                            stationBuilder.append("<img class=\"icon\" src=\"./img/vod_icon.png\"/>");
                        }
                        stationBuilder.append("</div>");
                        stationBuilder.append("</div>");
                        stationBuilder.append("<div class=\"rightBox\" style=\"width:");
                        stationBuilder.append(66);
                        stationBuilder.append("px\">");
                        stationBuilder.append("<div class=\"contentBox\" style=\"height:");
                        stationBuilder.append(slot.height - 7);
                        stationBuilder.append("px\">");
                        stationBuilder.append("<div class=\"eTitle ");
                        if (lineCount == 1) {
                            stationBuilder.append("line-1 ");
                        }
                        stationBuilder.append(position.getName());
                        stationBuilder.append("TTL\">");
                        stationBuilder.append(title);
                        stationBuilder.append("</div>");
                        if (event.hasVodProviders() && (event.getSiType() == SiType.DTTB || event.getSiType() == SiType.BS)
                                && renderer.isEndedBefore(event, slot)) {
                            TextHelpers.appendThreeStrings(stationBuilder, "<div class=\"vodArea\">", "見逃し", "</div>");
                        }
                        stationBuilder.append("<div class=\"campaign\"></div>");
                        stationBuilder.append("<div class=\"clear\"></div>");
                        // Programme image only when images are enabled, a URL exists, the event is
                        // not past and the slot spans at least 1800 seconds. The lazy class and
                        // data-original attribute leave the loading to the lazyload script.
                        if (UserSettingAgent.getInstance().shouldShowImage() && event.getPictureUrl() != null
                                && position != EventTimePosition.PAST && slot.endTime - slot.startTime >= 1800L) {
                            stationBuilder.append("<img data-original=\"");
                            stationBuilder.append(event.getPictureUrl());
                            stationBuilder.append("?size=2000\" class=\"lazy\" style=\"height:auto; width:");
                            stationBuilder.append(66);
                            stationBuilder.append("px;\">");
                        }
                        if (UserSettingAgent.getInstance().shouldShowDetail()) {
                            String synopsis = CalraLinPreferences.formatText(event.getSynopsis(), true);
                            stationBuilder.append("<div class=\"eDetail ");
                            stationBuilder.append(position.getName());
                            stationBuilder.append("DTL\">");
                            stationBuilder.append(CalraLinPreferences.escapeHtml(synopsis));
                            stationBuilder.append("</div>");
                        }
                        // Closes the content box, right box, row, table and event box opened
                        // above, in that order.
                        TextHelpers.appendFourStrings(stationBuilder, "</div>", "</div>", "</div>", "</div>");
                        stationBuilder.append("</div>");
                        lastBottom = slot.offsetTop + slot.height;
                    }
                    // renderer.width serves as the grid's total height here. Space below the last
                    // box is filled with an empty box, and a row with no slots gets one empty box
                    // of that full height.
                    int totalHeight = renderer.width;
                    if (lastBottom < totalHeight) {
                        renderer.appendEmptyBox(stationBuilder, totalHeight - lastBottom, false, 90);
                    }
                } else {
                    renderer.appendEmptyBox(stationBuilder, renderer.width, true, 90);
                }
                stationHtml = stationBuilder.append("</div>").toString();
            }
            rowBuilder.append(stationHtml);
        }

        // Closes epgRow, epgTable and epg, then body and html.
        String html = TextHelpers.buildWithTwoStrings(
                htmlBuilder.append(rowBuilder.append("</div>").toString()).append("</div>").append("</div>"),
                "</body>", "</html>");
        EpgActivity webActivity = ((EpgActivityCallback) presenterImpl.view).activity;
        WebView epgWebView = webActivity.mEpgWebView;
        if (epgWebView != null) {
            // The asset base URL lets the relative css, js and img paths load from the app's
            // assets. The page client is attached right after the load starts.
            epgWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
            webActivity.mEpgWebView.setWebViewClient(new EpgPageLoadClient(webActivity, 12));
        }

        EpgGenreCore genreCore = presenterImpl.currentGenre;
        BroadcastSchedule requestInfo = presenterImpl.requestInfo;
        EpgActivity headerActivity = ((EpgActivityCallback) presenterImpl.view).activity;
        GenreSelectView genreSelectView = headerActivity.mGenreSelectView;
        boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        // The genre list depends on the user's CS premium setting and gets a new adapter on every
        // render.
        EpgGenreList genreList = genreSelectView.genreList = GgmGroupAgent.getInstance().getEpgGenreList(isPremium);
        GenreAdapter genreAdapter = new GenreAdapter(genreSelectView.context, genreList, genreSelectView.adapterListener);
        genreSelectView.genreAdapter = genreAdapter;
        genreAdapter.listener = genreSelectView.adapterListener;
        genreSelectView.mSelectRecycler.setAdapter(genreAdapter);
        headerActivity.mGenreSelectView.setCurrent(genreCore);
        headerActivity.mDateSelectView.setValues(requestInfo.dates);
        headerActivity.mDateSelectView.setCurrent(requestInfo.todayIndex);
        // The header is linked to both selectors and the channel list area, and their change
        // listeners are set on every render.
        EpgHeader epgHeader = headerActivity.mEpgHeader;
        epgHeader.activity = headerActivity;
        epgHeader.selection = requestInfo;
        GenreSelectView headerGenreSelectView = headerActivity.mGenreSelectView;
        DateSelectView dateSelectView = headerActivity.mDateSelectView;
        FrameLayout chListArea = headerActivity.mChListArea;
        epgHeader.genreSelectView = headerGenreSelectView;
        epgHeader.dateSelectView = dateSelectView;
        epgHeader.mGenrePanel.setVisibility(View.VISIBLE);
        epgHeader.mDatePanel.setVisibility(View.VISIBLE);
        epgHeader.genreSelectView.setChListArea(chListArea);
        epgHeader.genreSelectView.setOnChangeListener(epgHeader.genreSelectListener);
        epgHeader.dateSelectView.setChListArea(chListArea);
        epgHeader.dateSelectView.setOnChangeListener(epgHeader.dateSelectListener);
        headerActivity.mEpgHeader.bindState(requestInfo, genreCore);
        headerActivity.mEpgHeader.resetArrows();
        // Records the shown date and genre on the activity as pending values.
        headerActivity.pendingDateParams = requestInfo;
        headerActivity.pendingGenreCore = genreCore;

        if (presenterImpl.shouldPersist) {
            AdIntegrationUtils.sendEpgNavigationLog(activity, presenterImpl.currentGenre, presenterImpl.requestInfo);
        }
    }

    /**
     * A CLIENT error shows the not-found dialog and any other error shows the server error. In
     * both cases header navigation is enabled again.
     */
    public static void handleError(EpgPresenterImpl presenterImpl, GgmError2 error) {
        if (error == GgmError2.CLIENT) {
            EpgActivityCallback callback = (EpgActivityCallback) presenterImpl.view;
            EpgActivity activity = callback.activity;
            EpgActivity.showErrorDialog(activity, activity.getResources().getString(R.string.error_title_404),
                    callback.activity.getResources().getString(R.string.error_text_404));
        } else {
            ((EpgActivityCallback) presenterImpl.view).showServerError();
        }
        ((EpgActivityCallback) presenterImpl.view).setHeaderNavigationEnabled(true);
    }

    public final void showCoachMark(Context context) {
        // While the preference flag is unset, it shows the coach mark with a 300 ms fade-in,
        // unless it is already visible. This method reads the flag but never writes it. Once the
        // flag is set, only the ad visibility is updated.
        if (!context.getSharedPreferences("EPG_APP_UIEJ", 0).getBoolean("uiej.android.epg.coachmark_v6", false)) {
            EpgActivityCallback callback = (EpgActivityCallback) view;
            CoachMark mCoachMark = callback.activity.mCoachMark;
            CoachMarkListener listener = new CoachMarkListener(callback);
            if (mCoachMark.markView.getVisibility() != View.VISIBLE) {
                mCoachMark.listener = listener;
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(300L);
                fadeIn.setFillAfter(false);
                mCoachMark.markView.setVisibility(View.VISIBLE);
                mCoachMark.markView.startAnimation(fadeIn);
                mCoachMark.markView.setOnTouchListener(mCoachMark.touchListener);
            }
        } else {
            EpgActivity.updateAdVisibility(((EpgActivityCallback) view).activity);
        }
    }

    /**
     * Issues every request the grid needs and sends each result through one FavoriteLoader; each
     * request is wrapped in a callback that holds the loader and the same listener. onStart
     * cancels the timeout and renders. onCompleted sets epgLoaded, runs the reminder, shade and
     * campaign passes, and then loads non-cached stations. onFailed cancels the timeout and shows
     * the error.
     */
    public final void loadData(Activity activity) {
        String todayDate = requestInfo.getTodayDate();
        FavoriteLoader loader = new FavoriteLoader();
        EpgGenreCore genre = currentGenre;
        FavoriteLoader.LoadListener listener = new FavoriteLoader.LoadListener() {
            @Override
            public void onStart() {
                handler.removeCallbacks(timeoutRunnable);
                // The status is set to FINISHED before rendering, so code reached from renderEpg
                // already sees the load as done.
                loadStatus = LoadStatus.FINISHED;
                renderEpg(EpgPresenterImpl.this, activity);
                AdIntegrationUtils.logShowEpg(activity, currentGenre, todayDate, requestInfo.getDayOffset());
            }

            @Override
            public void onCompleted() {
                epgLoaded = true;
                updateReminders();
                updateShadeAndCampaign();
                StationDataAgent.getInstance().loadNonCachedStation(null);
            }

            @Override
            public void onFailed(GgmError2 error2) {
                handler.removeCallbacks(timeoutRunnable);
                handleError(EpgPresenterImpl.this, error2);
            }
        };
        // Clears the loader's stage flags before any request is issued.
        loader.seriesLoaded = false;
        loader.talentLoaded = false;
        loader.siLoaded = false;
        loader.largeBangumiLoaded = false;
        loader.smallBangumiLoaded = false;
        EpgEventLoadCallback epgEventCallback = new EpgEventLoadCallback(loader, listener);

        // Non-custom genres load events by SI type value. Custom grids load events for the chosen
        // station IDs; with none chosen, the event data is cleared and the event stage is reported
        // ready at once.
        if (genre.getSiType() != SiType.CUSTOM) {
            int siTypeValue = genre.getSiType().getValue();
            EpgEventAgent.getInstance().loadEpgNeedRequest(siTypeValue, genre, todayDate, epgEventCallback);
        } else {
            StationIDList stationIds = StationListManager.instance.stationIds;
            if (stationIds != null && stationIds.size() > 0) {
                EpgEventAgent.getInstance().loadSelectedEpgEvents(genre, stationIds, todayDate, epgEventCallback);
            } else {
                EpgEventAgent.getInstance().clearEpgEventData();
                loader.onStageReady(listener);
            }
        }

        String shadeUrl = VersionInfoAgent.getInstance().getVersionInfo().getShadeInfoUrl();
        ShadeDataAgent.getInstance().loadShade(shadeUrl, new ShadeDataLoadCallback(loader, listener));
        SiType siType = genre.getSiType();
        
        // Campaign data is requested only for terrestrial, BS, BS4K and custom grids. For other
        // types the loader's smallBangumiLoaded flag is set here, and completeLoad is called in
        // place of the request.
        if (siType == SiType.DTTB || siType == SiType.BS || siType == SiType.BS4K || siType == SiType.CUSTOM) {
            CampaignAgent.getInstance().loadCampaignProgramInfo(new CampaignLoadCallback(loader, listener));
        } else {
            loader.smallBangumiLoaded = true;
            loader.completeLoad(listener);
        }

        // CS genre list for the user's plan.
        boolean isPremium = UserSettingAgent.getInstance().isCsSiTypePremium();
        GgmGroupAgent.getInstance().loadCsGenres(isPremium, new GenreLoadCallback(loader, listener));
        
        // Custom grids load stations across SI types; others load stations of the genre's single
        // type.
        if (genre.getSiType() == SiType.CUSTOM) {
            StationDataAgent.getInstance().loadCustomEpgStation(
                new MultiSiTypeStationCallback(loader, listener));
        } else {
            StationDataAgent.getInstance().loadStation(genre.getSiType(),
                new SingleSiTypeStationCallback(loader, listener));
        }
    }

    /**
     * Loads reminder events on a new single-thread executor. In the callback it matches them to
     * the rendered slots, then calls latte.reflectReminders in the page with the current IDs and
     * the IDs to remove. The 60-second timeout is armed first and cleared when the callback runs.
     */
    public final void updateReminders() {
        handler.postDelayed(timeoutRunnable, 60000L);
        requestInfo.getTodayDate();
        FavoriteLoader loader = new FavoriteLoader();
        boolean delayEnabled = remindersEnabled;
        EpgGenreCore genre = currentGenre;
        FavoriteLoader.FavoriteView favoriteView = new FavoriteLoadCallback() {
            @Override
            public void onFavoriteEventsLoaded(HashMap<SiType, ArrayList<FavoriteEvent>> reminderMap) {
                handler.removeCallbacks(timeoutRunnable);
                ArrayList<FavoriteEvent> reminderEvents = new ArrayList<>();
                
                for (Map.Entry<SiType, ArrayList<FavoriteEvent>> entry : reminderMap.entrySet()) {
                    reminderEvents = entry.getValue();
                }
                
                GridRenderer layout = epgLayout;
                String parameter = null;
                String processedReminderIds;
                
                // Three outcomes: no layout gives the empty string; no reminders or no match gives
                // null; otherwise the matched IDs are joined by '$'.
                if (layout != null) {
                    if (reminderEvents != null && reminderEvents.size() != 0) {
                        ArrayList<String> matchingIds = new ArrayList<>();
                        
                        for (ArrayList<ProgramSlot> channelSlots : layout.rows) {
                            for (ProgramSlot slot : channelSlots) {
                                EpgEvent epgEvent = slot.event;
                                
                                // For each slot the first matching reminder wins, so at most one
                                // ID is added per slot. Service and event IDs are checked first,
                                // then the content ID for CSP events outside a custom grid, or the
                                // EBIS ID for the rest.
                                for (int i = 0; i < reminderEvents.size(); i++) {
                                    FavoriteEvent reminderEvent = reminderEvents.get(i);
                                    
                                    if (epgEvent.getServiceId() != null && epgEvent.getServiceId().equals(reminderEvent.getServiceId()) && 
                                        epgEvent.getEventId() != null && epgEvent.getEventId().equals(reminderEvent.getEventId())) {
                                        // The ID added is the content ID for CSP events outside a
                                        // custom grid and the EBIS ID otherwise.
                                        if (epgEvent.getSiType() == SiType.CSP && !slot.isCustom) {
                                            matchingIds.add(epgEvent.getContentId());
                                            break;
                                        }
                                        matchingIds.add(epgEvent.getEbisId());
                                        break;
                                    }
                                    
                                    if (epgEvent.getSiType() == SiType.CSP && !slot.isCustom) {
                                        // The reminder's content ID is converted to a string
                                        // before comparing.
                                        String reminderContentId = String.valueOf(reminderEvent.getContentId());
                                        
                                        if (reminderContentId != null && reminderContentId.equals(epgEvent.getContentId())) {
                                            matchingIds.add(epgEvent.getContentId());
                                            break;
                                        }
                                    } else {
                                        String reminderEbisId = reminderEvent.getEbisId();
                                        
                                        if (reminderEbisId != null && reminderEbisId.equals(epgEvent.getEbisId())) {
                                            matchingIds.add(epgEvent.getEbisId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        
                        if (matchingIds.size() != 0) {
                            StringBuilder idsBuilder = new StringBuilder();
                            
                            for (int i = 0; i < matchingIds.size(); i++) {
                                if (i > 0) {
                                    idsBuilder.append("$");
                                }
                                idsBuilder.append(matchingIds.get(i));
                            }
                            
                            processedReminderIds = idsBuilder.toString();
                        } else {
                            processedReminderIds = null;
                        }
                    } else {
                        processedReminderIds = null;
                    }
                } else {
                    processedReminderIds = "";
                }
                
                // With matches, previous IDs missing from the new list become the removal
                // parameter, and the new list is stored. Example: previous "a$b$c" and new "b$d"
                // give the removal parameter "a$c" and store "b$d".
                if (processedReminderIds != "" && processedReminderIds != null) {
                    ArrayList<String> newReminderList = new ArrayList<>();
                    ArrayList<String> deletedReminders = new ArrayList<>();
                    StringBuilder deletedBuilder = new StringBuilder();
                    List<String> processedList = Arrays.asList(processedReminderIds.split("\\$"));
                    
                    // Reminders that were shown before but are no longer present are passed as deletions
                    if (reminderIds != null) {
                        for (String previousId : Arrays.asList(reminderIds.split("\\$"))) {
                            if (!processedList.contains(previousId)) {
                                deletedBuilder.append(previousId);
                                deletedBuilder.append("$");
                            }
                        }
                        
                        // Strips the trailing '$' the loop leaves after the last removed ID.
                        if (deletedBuilder.toString().endsWith("$")) {
                            deletedBuilder.setLength(deletedBuilder.length() - 1);
                            parameter = deletedBuilder.toString();
                        }
                    }
                    
                    reminderIds = processedReminderIds;
                } else {
                    // Without matches, every stored ID is sent for removal, and reminderIds itself
                    // is left unchanged.
                    if (reminderIds != null) {
                        parameter = reminderIds;
                    }
                }
                
                EpgActivityCallback callback = (EpgActivityCallback) EpgPresenterImpl.this.view;
                
                // Both values are escaped and null becomes an empty string, so the call always
                // passes two string literals.
                if (callback.activity.mEpgWebView != null) {
                    StringBuilder urlBuilder = TextHelpers.newBuilderFiveStrings("javascript:latte.reflectReminders('", 
                                                                              escapeJsString(processedReminderIds), "','",
                                                                              escapeJsString(parameter), "');");
                    callback.activity.mEpgWebView.loadUrl(urlBuilder.toString());
                }
            }
        };
        // The loader is configured before its runnable is submitted, and each call creates its own
        // executor.
        loader.useLongDelay = delayEnabled;
        loader.genreCore = genre;
        loader.presenterView = favoriteView;
        FavoriteLoader.LoadDelay loadDelay = loader.new LoadDelay();
        Executors.newSingleThreadExecutor().submit(loadDelay.new LoadRunnable(null));
    }

    /**
     * The favourite loader's view: it hands over the favourite events by type and reaches this
     * presenter.
     */
    public abstract class FavoriteLoadCallback implements FavoriteLoader.FavoriteView {
        public abstract void onFavoriteEventsLoaded(HashMap<SiType, ArrayList<FavoriteEvent>> reminderMap);

        public EpgPresenterImpl getPresenter() {
            return EpgPresenterImpl.this;
        }
    }

    /**
     * Sends shade data and campaign marks for the rendered events to the page. Each part is sent
     * only when at least one event matches, and campaign marks also need a non-empty title and a
     * colour.
     */
    public final void updateShadeAndCampaign() {
        if (!dataLoaded || !epgLoaded) {
            return;
        }
        ArrayList<ProgramRecord> shadeRecords = ShadeDataAgent.getInstance().getShadeDataList();
        GridRenderer layout = this.epgLayout;
        String campaignIds = null;
        int index = 0;
        String shadeDataStr;
        if (shadeRecords != null && shadeRecords.size() != 0) {
            // Only shade records whose time window contains the current time are used; both ends
            // are exclusive.
            long now = TextHelpers.currentTimeMillis();
            ArrayList<ProgramRecord> activeRecords = new ArrayList<>();
            for (int i = 0; i < shadeRecords.size(); i++) {
                ProgramRecord record = shadeRecords.get(i);
                if (record.startTime < now && now < record.endTime) {
                    activeRecords.add(record);
                }
            }
            if (activeRecords.size() != 0) {
                ArrayList<String> shadeEntries = new ArrayList<>();
                for (ArrayList<ProgramSlot> channelSlots : layout.rows) {
                    for (ProgramSlot slot : channelSlots) {
                        EpgEvent event = slot.event;
                        // Skips events that lack the ID this pass would send: the content ID for
                        // CSP events outside a custom grid, and the EBIS ID otherwise.
                        if (event.getSiType() == SiType.CSP && slot.isCustom && event.getEbisId() == null
                                || event.getSiType() == SiType.CSP && !slot.isCustom && event.getContentId() == null
                                || event.getSiType() != SiType.CSP && event.getEbisId() == null) {
                            continue;
                        }
                        String contentId;
                        if (event.getSiType() == SiType.CSP && !slot.isCustom) {
                            contentId = event.getContentId();
                        } else {
                            contentId = event.getEbisId();
                        }
                        // Events that have already ended are not shaded
                        if (Math.max(event.getEndDateInSeconds(), slot.endTime) * 1000L < layout.cutoffMs) {
                            continue;
                        }
                        // A record matches by programme ID against its description, or by service
                        // and event ID against its id and title. The first match adds one CSV line
                        // for the event.
                        for (int i = 0; i < activeRecords.size(); i++) {
                            ProgramRecord record = activeRecords.get(i);
                            String programId = event.getProgramId();
                            if (programId != null && programId.equals(record.description)) {
                                shadeEntries.add(record.toCsvLine(contentId, event.getProgramEventDateString()));
                                break;
                            }
                            String serviceId = event.getServiceId();
                            String eventId = event.getEventId();
                            if (serviceId != null && eventId != null && serviceId.equals(record.id)
                                    && eventId.equals(record.title)) {
                                shadeEntries.add(record.toCsvLine(contentId, event.getProgramEventDateString()));
                                break;
                            }
                        }
                    }
                }
                if (shadeEntries.size() != 0) {
                    StringBuilder shadeBuilder = new StringBuilder();
                    // Entries are joined by '$', the separator the reminder pass also uses.
                    for (int i = 0; i < shadeEntries.size(); i++) {
                        if (i > 0) {
                            shadeBuilder.append("$");
                        }
                        shadeBuilder.append(shadeEntries.get(i));
                    }
                    shadeDataStr = shadeBuilder.toString();
                } else {
                    shadeDataStr = null;
                }
            } else {
                shadeDataStr = null;
            }
        } else {
            shadeDataStr = null;
        }
        // Nothing is sent when no event matched or the WebView is absent.
        if (shadeDataStr != null && shadeDataStr.length() > 0) {
            EpgActivityCallback activityCallback = (EpgActivityCallback) view;
            if (activityCallback.activity.mEpgWebView != null) {
                StringBuilder urlBuilder = TextHelpers.newBuilderTriple("javascript:latte.reflectShade('", escapeJsString(shadeDataStr), "');");
                activityCallback.activity.mEpgWebView.loadUrl(urlBuilder.toString());
            }
        }
        CampaignProgramInfo programInfo = CampaignAgent.getInstance().getCampaignProgramInfo();
        GridRenderer campaignLayout = this.epgLayout;
        if (programInfo != null) {
            ArrayList<String> programIdList = programInfo.getProgramIdList();
            if (programIdList != null && programIdList.size() != 0) {
                ArrayList<String> campaignEntries = new ArrayList<>();
                for (ArrayList<ProgramSlot> channelSlots : campaignLayout.rows) {
                    for (ProgramSlot slot : channelSlots) {
                        EpgEvent event = slot.event;
                        // Events whose programme ID is in the campaign list are marked by EBIS ID,
                        // once per event.
                        for (int i = 0; i < programIdList.size(); i++) {
                            String programId = event.getProgramId();
                            if (programId != null && programId.equals(programIdList.get(i))) {
                                campaignEntries.add(event.getEbisId());
                                break;
                            }
                        }
                    }
                }
                if (campaignEntries.size() != 0) {
                    StringBuilder campaignBuilder = new StringBuilder();
                    // index starts at 0 from its declaration and joins the campaign IDs by '$'.
                    for (; index < campaignEntries.size(); index++) {
                        if (index > 0) {
                            campaignBuilder.append("$");
                        }
                        campaignBuilder.append(campaignEntries.get(index));
                    }
                    campaignIds = campaignBuilder.toString();
                }
            }
        }
        // The campaign call carries the ID list, the title and the title colour, each escaped.
        if (campaignIds != null && campaignIds.length() > 0) {
            String title = programInfo.getTitle();
            String color = programInfo.getTitleColor();
            if (title != null && title.length() > 0 && color != null) {
                EpgActivityCallback activityCallback = (EpgActivityCallback) view;
                if (activityCallback.activity.mEpgWebView != null) {
                    StringBuilder urlBuilder = TextHelpers.newBuilderFiveStrings(
                        "javascript:latte.reflectCampaignList('", escapeJsString(campaignIds), "','", escapeJsString(title), "','").append(escapeJsString(color)).append("');");
                    activityCallback.activity.mEpgWebView.loadUrl(urlBuilder.toString());
                }
            }
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    sb.append('0');
                }
                sb.append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * With no area set it only re-enables header navigation. Otherwise it may fade in the fog
     * overlays, arms the 60-second timeout, runs the update check with an EpgLoadCallback,
     * schedules the progress runnable after 200 ms and asks the ad agent to refresh.
     */
    public final void showEpg(Activity activity, boolean animate) {
        int areaCode = UserSettingAgent.getInstance().getAreaCode();
        if (areaCode <= 0) {
            ((EpgActivityCallback) view).setHeaderNavigationEnabled(true);
            return;
        }
        if (animate) {
            EpgActivity epgActivity = ((EpgActivityCallback) view).activity;
            // One 50 ms animation object is started on all three overlays, and fill-after keeps
            // them at full opacity when it ends.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(50L);
            fadeIn.setFillAfter(true);
            epgActivity.mWebViewFog.startAnimation(fadeIn);
            epgActivity.mTimeBarFog.startAnimation(fadeIn);
            epgActivity.mTimeBarFog.setVisibility(View.VISIBLE);
            epgActivity.mChListFog.startAnimation(fadeIn);
            epgActivity.mChListFog.setVisibility(View.VISIBLE);
        }
        // Cancelled by onStart or onFailed. Otherwise the server error appears after 60 seconds.
        handler.postDelayed(timeoutRunnable, 60000L);
        UpdateChecker.instance.load(new EpgLoadCallback(this, activity));
        EpgActivityCallback epgCallback = (EpgActivityCallback) view;
        // new Handler() binds to the calling thread's Looper, so showEpg must run on a thread that
        // has one.
        new Handler().postDelayed(new EpgProgressRunnable(epgCallback), 200L);
        AdInfoAgent.getInstance().maybeUpdate();
    }
}
