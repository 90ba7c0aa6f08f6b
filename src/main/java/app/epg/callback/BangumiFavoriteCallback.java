/*
 * Turns broadcast schedule data from the favorite agent into display rows for the favorites edit
 * screen held by a FavoriteEditManager. Each onLoaded variant merges the response's series, talent
 * and si maps into ordered lookups keyed by target id. It then walks the manager's seriesEvents,
 * siEvents and talentEvents, building one DisplayEditFavoriteItem per favorite with a broadcast
 * count and, where one exists, the chosen broadcast's details. A null response makes the manager
 * build series and si rows itself instead. Both paths end by calling setupViews, setupAdapters and
 * showBars in that order, and onFailed hands the error to the manager.
 */
package app.epg.callback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.model.favorite.BangumiApi;
import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;
import jp.co.miletro.ggm.android.model.favorite.BangumiSeries;
import jp.co.miletro.ggm.android.model.favorite.BangumiSi;
import jp.co.miletro.ggm.android.model.favorite.BangumiTalents;
import jp.co.miletro.ggm.android.model.favorite.DisplayEditFavoriteItem;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * Callback handed to the favorite agent; it holds the manager it fills and the cutoff used when
 * picking a series broadcast.
 */
public class BangumiFavoriteCallback implements FavoriteAgent.IEventFavoriteCallbackForBangumi {

    /**
     * Shared manager: its event lists are read, and its seriesItems, siItems and talentItems are
     * replaced with newly built rows.
     */
    public final FavoriteEditManager sync;
    /**
     * Cutoff for series with several broadcasts: only one starting strictly after this instant can
     * be chosen, because Date.after is false for equal times.
     */
    public final Date since;

    public BangumiFavoriteCallback(FavoriteEditManager sync, Date since) {
        this.sync = sync;
        this.since = since;
    }

    /**
     * Called when the event is successfully loaded for bangumi.
     *
     * @param response the bangumi API response
     */
    @Override
    public void onLoaded(ArrayList<BangumiApi> response) {
        // A null list skips all merging and falls back to the manager's own builders in the else
        // branch.
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                // Null entries are skipped, and empty maps are never added, so the merge loops
                // below see only maps with content.
                if (response.get(i) != null) {
                    if (!response.get(i).series.isEmpty()) {
                        // These adds go to lists kept on the manager, and nothing here clears
                        // them, so maps from earlier calls stay and are merged again below.
                        sync.bangumiSeries.add(response.get(i).series);
                    }
                    if (!response.get(i).si.isEmpty()) {
                        sync.bangumiSiList.add(response.get(i).si);
                    }
                    if (!response.get(i).talents.isEmpty()) {
                        sync.bangumiTalentList.add(response.get(i).talents);
                    }
                }
            }
            // Row lists are replaced rather than cleared, so each call yields a fresh set of rows
            // even though the source lists accumulate.
            sync.seriesItems = new ArrayList();
            sync.siItems = new ArrayList();
            sync.talentItems = new ArrayList();
            // LinkedHashMap keeps first-insertion order per key; a later map with the same target
            // id overwrites the value but keeps the original position.
            Map<String, ArrayList<BangumiEventItem>> bangumiSeries = new LinkedHashMap();
            Map<String, ArrayList<BangumiEventItem>> bangumiTalent = new LinkedHashMap();
            Map<String, BangumiEventItem> bangumiSiList = new LinkedHashMap();

            // Build bangumiSeries
            for (BangumiSeries series : sync.bangumiSeries) {
                for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : series.entrySet()) {
                    bangumiSeries.put(entry.getKey(), entry.getValue());
                }
            }

            // Build seriesItems
            Date date2 = null;
            BangumiEventItem selectedStartDate = null;
            for (EventItem seriesEvent : sync.seriesEvents) {
                String targetID = seriesEvent.getId();
                String profileId = seriesEvent.getTargetId();
                // The target id must be decimal integer text; anything else throws
                // NumberFormatException, which ends the callback before the views are set up.
                int id = Integer.parseInt(profileId);
                if (bangumiSeries.containsKey(seriesEvent.getTargetId())) {
                    // Copies the broadcast list, so whatever sortBangumiEvents does to the copy
                    // leaves the list in the merged map unchanged.
                    ArrayList bangumiEventsFiltered = new ArrayList(bangumiSeries.get(seriesEvent.getTargetId()));
                    selectedStartDate = null;
                    // Three cases by list size: more than one broadcast is picked by time, exactly
                    // one is taken whatever its start, and zero leaves no selection.
                    if (bangumiEventsFiltered.size() > 1) {
                        FavoriteEditManager.sortBangumiEvents(sync, bangumiEventsFiltered);
                        // pick the first broadcast starting after the given date
                        for (Object evt : sync.bangumiEvents) {
                            BangumiEventItem candidate = (BangumiEventItem) evt;
                            try {
                                // On ParseException the trace is printed and date2 keeps whatever
                                // value it held before this iteration.
                                date2 = CalraLinPreferences.parseDateTime(candidate.getStartDateTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date2.after(since)) {
                                selectedStartDate = candidate;
                                break;
                            }
                        }
                    } else if (bangumiEventsFiltered.size() == 1) {
                        selectedStartDate = (BangumiEventItem) bangumiEventsFiltered.get(0);
                    }
                    // With no broadcast picked, the row uses the short constructor with a count of
                    // 0 and no broadcast details.
                    if (selectedStartDate == null) {
                        sync.seriesItems.add(new DisplayEditFavoriteItem(0, seriesEvent.getId(), id, seriesEvent.getTitle(), seriesEvent.isNotify())); // no available broadcast
                        continue;
                    }
                    // The count is the full number of broadcasts for this series, while the id,
                    // program, start and service fields come from the chosen one; its start time
                    // is passed twice.
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(bangumiEventsFiltered.size(), targetID, String.valueOf(selectedStartDate.getId()),
                            id, seriesEvent.getTitle(), seriesEvent.isNotify(), selectedStartDate.getProgramId(), selectedStartDate.getStartDateTime(),
                            selectedStartDate.getSiType(), selectedStartDate.getEventId(), selectedStartDate.getEbisId(), selectedStartDate.getServiceId(), selectedStartDate.getStartDateTime());
                    sync.seriesItems.add(item);
                } else if (!bangumiSeries.containsKey(seriesEvent.getTargetId())) {
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, seriesEvent.getId(), id, seriesEvent.getTitle(), seriesEvent.isNotify());// no available broadcast
                    sync.seriesItems.add(item);
                }
            }

            // Build bangumiTalent
            for (BangumiTalents talents : sync.bangumiTalentList) {
                for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : talents.entrySet()) {
                    bangumiTalent.put(entry.getKey(), entry.getValue());
                }
            }

            // Build siItems
            for (EventItem talentEvent : sync.siEvents) {
                String targetID = talentEvent.getId();
                String profileId = talentEvent.getTargetId();
                int id = Integer.parseInt(profileId);
                // For si favorites the first broadcast in the list is taken as delivered, with no
                // sorting and no check against since; the count is the list length.
                if (bangumiTalent.containsKey(talentEvent.getTargetId())) {
                    ArrayList bangumiEventsFiltered = new ArrayList(bangumiTalent.get(talentEvent.getTargetId()));
                    selectedStartDate = (BangumiEventItem) bangumiEventsFiltered.get(0);
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(bangumiEventsFiltered.size(), targetID, id, talentEvent.getTitle(), talentEvent.isNotify(),
                            selectedStartDate.getSiType(), selectedStartDate.getEventId(), selectedStartDate.getServiceId(), selectedStartDate.getStartDateTime());
                    sync.siItems.add(item);
                } else if (!bangumiTalent.containsKey(talentEvent.getTargetId())) {
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, talentEvent.getId(), id, talentEvent.getTitle(), talentEvent.isNotify()); // no available broadcast
                    sync.siItems.add(item);
                }
            }

            // Build bangumiSiList
            for (BangumiSi series : sync.bangumiSiList) {
                for (Map.Entry<String, BangumiEventItem> entry : series.entrySet()) {
                    bangumiSiList.put(entry.getKey(), entry.getValue());
                }
            }

            // Build talent items from Si
            for (EventItem talentEvent : sync.talentEvents) {
                String targetID = talentEvent.getId();
                String profileId = talentEvent.getTargetId();
                int id = Integer.parseInt(profileId);
                if (bangumiSiList.containsKey(talentEvent.getTargetId())) {
                    BangumiEventItem bangumiObject = bangumiSiList.get(talentEvent.getTargetId());
                    // Talent rows always report a count of 1, because each si entry is a single
                    // broadcast.
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(1, targetID, String.valueOf(bangumiObject.getId()),
                            id, talentEvent.getTitle(), talentEvent.isNotify(), bangumiObject.getProgramId(), bangumiObject.getStartDateTime(),
                            bangumiObject.getSiType(), bangumiObject.getEventId(), bangumiObject.getEbisId(), bangumiObject.getServiceId(), bangumiObject.getStartDateTime());
                    sync.talentItems.add(item);
                } else if (!bangumiSiList.containsKey(talentEvent.getTargetId())) {
                    // A talent favorite with no si entry gets no row; it is removed through
                    // deleteFavoriteItem for the stored user, with a null callback, so the outcome
                    // is not observed here.
                    FavoriteAgent.getInstance().deleteFavoriteItem(CalraLinPreferences.getUserId(), talentEvent.getId(), null);
                }
            }
        } else {
            // Without a response the manager builds series and si rows itself, and talentItems
            // keeps the value it held before the call.
            FavoriteEditManager.buildSeriesItems(sync);
            FavoriteEditManager.buildSiItems(sync);
        }
        // These three calls run on both paths, in this order, after the row lists are in place.
        FavoriteEditManager.setupViews(sync);
        FavoriteEditManager.setupAdapters(sync);
        FavoriteEditManager.showBars(sync);
    }

    /**
     * Single-response variant: same row building as the list version, but it reads the one
     * response's maps directly and does not store them on the manager.
     */
    @Override
    public void onLoaded(BangumiApi response) {

        // Unlike the list variant, the row lists are reset before the null check, so talentItems
        // is also empty after the fallback path.
        sync.seriesItems = new ArrayList();
        sync.siItems = new ArrayList();
        sync.talentItems = new ArrayList();
        Map<String, ArrayList<BangumiEventItem>> bangumiSeries = new LinkedHashMap();
        Map<String, ArrayList<BangumiEventItem>> bangumiTalent = new LinkedHashMap();
        Map<String, BangumiEventItem> siList = new LinkedHashMap();

        // A null response skips all merging and uses the manager's builders in the else branch.
        if (response != null) {
            // Build bangumiSeries
            for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : response.series.entrySet()) {
                bangumiSeries.put(entry.getKey(), entry.getValue());
            }

            // Build seriesItems
            ArrayList bangumiEventsFiltered = null;
            Date date2 = null;
            BangumiEventItem selectedStartDate = null;
            for (EventItem evt : sync.seriesEvents) {
                String targetID = evt.getId();
                String profileId = evt.getTargetId();
                int id = Integer.parseInt(profileId);
                if (bangumiSeries.containsKey(evt.getTargetId())) {
                    // The same selection rules apply as in the list variant: several broadcasts
                    // are sorted and then chosen by walking sync.bangumiEvents for the first start
                    // after since, a single one is taken as is, and none gives a count-0 row.
                    bangumiEventsFiltered = new ArrayList(bangumiSeries.get(evt.getTargetId()));
                    selectedStartDate = null;
                    if (bangumiEventsFiltered.size() > 1) {
                        FavoriteEditManager.sortBangumiEvents(sync,bangumiEventsFiltered);
                        // pick the first broadcast starting after the given date
                        Iterator iterator = sync.bangumiEvents.iterator();
                        while (iterator.hasNext()) {
                            Object obj = iterator.next();
                            BangumiEventItem candidate = (BangumiEventItem) obj;
                            try {
                                date2 = CalraLinPreferences.parseDateTime(candidate.getStartDateTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (date2.after(since)) {
                                selectedStartDate = candidate;
                                break;
                            }
                        }
                    } else if (bangumiEventsFiltered.size() == 1) {
                        selectedStartDate = (BangumiEventItem) bangumiEventsFiltered.get(0);
                    }
                    if (selectedStartDate == null) {
                        sync.seriesItems.add(new DisplayEditFavoriteItem(0, evt.getId(), id, evt.getTitle(), evt.isNotify())); // no available broadcast
                        continue;
                    }
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(bangumiEventsFiltered.size(), targetID, String.valueOf(selectedStartDate.getId()),
                            id, evt.getTitle(), evt.isNotify(), selectedStartDate.getProgramId(), selectedStartDate.getStartDateTime(),
                            selectedStartDate.getSiType(), selectedStartDate.getEventId(), selectedStartDate.getEbisId(), selectedStartDate.getServiceId(), selectedStartDate.getStartDateTime());
                    sync.seriesItems.add(item);
                } else if (!bangumiSeries.containsKey(evt.getTargetId())) {
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, evt.getId(), id, evt.getTitle(), evt.isNotify()); // no available broadcast
                    sync.seriesItems.add(item);
                }
            }

            // Build siItems
            for (Map.Entry<String, ArrayList<BangumiEventItem>> entry : response.talents.entrySet()) {
                bangumiTalent.put(entry.getKey(), entry.getValue());
            }

            // Each si favorite is matched by target id; the first listed broadcast fills the row,
            // and a miss gives a count-0 row.
            for (EventItem talentEvent : sync.siEvents) {
                String targetID = talentEvent.getId();
                String profileId = talentEvent.getTargetId();
                int id = Integer.parseInt(profileId);
                if (bangumiTalent.containsKey(talentEvent.getTargetId())) {
                    ArrayList<BangumiEventItem> bangumiEventsFiltered2 = new ArrayList(bangumiTalent.get(talentEvent.getTargetId()));
                    selectedStartDate = (BangumiEventItem) bangumiEventsFiltered2.get(0);
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(bangumiEventsFiltered2.size(), targetID, id, talentEvent.getTitle(), talentEvent.isNotify(),
                            selectedStartDate.getSiType(), selectedStartDate.getEventId(), selectedStartDate.getServiceId(), selectedStartDate.getStartDateTime());
                    sync.siItems.add(item);
                } else if (!bangumiTalent.containsKey(talentEvent.getTargetId())) {
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(0, talentEvent.getId(), id, talentEvent.getTitle(), talentEvent.isNotify()); // no available broadcast
                    sync.siItems.add(item);
                }
            }

            // Build talent items from si
            for (Map.Entry<String, BangumiEventItem> entry : response.si.entrySet()) {
                siList.put(entry.getKey(), entry.getValue());
            }
            // Talent favorites matched in the si map get a row with a count of 1; the rest are
            // deleted through the agent instead of shown.
            for (EventItem talentEvent : sync.talentEvents) {
                String targetID = talentEvent.getId();
                String profileId = talentEvent.getTargetId();
                int id = Integer.parseInt(profileId);
                if (siList.containsKey(talentEvent.getTargetId())) {
                    BangumiEventItem bangumiObject = siList.get(talentEvent.getTargetId());
                    DisplayEditFavoriteItem item = new DisplayEditFavoriteItem(1, targetID, String.valueOf(bangumiObject.getId()), id,
                            talentEvent.getTitle(), talentEvent.isNotify(), bangumiObject.getProgramId(), bangumiObject.getStartDateTime(),
                            bangumiObject.getSiType(), bangumiObject.getEventId(), bangumiObject.getEbisId(), bangumiObject.getServiceId(), bangumiObject.getStartDateTime());
                    sync.talentItems.add(item);
                } else if (!siList.containsKey(talentEvent.getTargetId())) {
                    // The delete uses the stored user id and a null callback, so no row is built
                    // and no result is handled for this favorite.
                    FavoriteAgent.getInstance().deleteFavoriteItem(CalraLinPreferences.getUserId(), talentEvent.getId(), null);
                }
            }
        } else {
            FavoriteEditManager.buildSeriesItems(sync);
            FavoriteEditManager.buildSiItems(sync);
        }

        // These three calls run after either path has set up the row lists.
        FavoriteEditManager.setupViews(sync);
        FavoriteEditManager.setupAdapters(sync);
        FavoriteEditManager.showBars(sync);
    }

    /**
     * Called when there is an error to return bangumi API.
     *
     * @param error GGMError details
     */
    @Override
    public void onFailed(GgmError2 error) {

        // The manager handles the error; no rows are built and no views are set up on this path.
        sync.showError(error);
    }
}
