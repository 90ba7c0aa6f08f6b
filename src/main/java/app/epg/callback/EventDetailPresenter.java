/*
 * Drives an event detail screen: loadEventDetail fetches an EbisEventDetail through
 * EventDetailAgent, and its success callback stores it in eventDetail, fills the view and builds
 * the VOD sections. The same callback then starts the campaign, broadcast-setting and
 * favourite-state loads and sends the view logs. Each view call casts the view field to
 * EventDetailActivityView and reaches into that view's activity widgets. Favourite state is shared
 * through public fields (favorited, favoriteType, favoriteId, deletePending, isFavoriteBroadcast)
 * that the load paths fill and that toggleFavorite, updateHeader and the add methods read. Several
 * instance methods dereference eventDetail without a null check, so they assume a load has already
 * succeeded. The remaining helpers share the event, open campaign, remote-reservation and station
 * links, and build per-provider VOD deep links.
 */
package app.epg.callback;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ShareCompat;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.RemoteReserveActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import app.codes.HexCodeMap;
import app.dialogs.FavoriteRegisterDialog;
import app.dialogs.FavoriteRejectionDialog;
import app.dialogs.FavoriteSingleSeriesDialog;
import app.ui.listeners.EventDetailCallbackHolder;
import app.ui.listeners.EventDetailHolder;
import app.epg.favorite.StartupLoader;
import app.epg.favorite.StationVisibilityManager;
import app.push.util.NewsArticleLogs;
import app.calralin.BehaviorLogger;
import app.calralin.ActionLogUploader;
import app.preferences.EpgPreferences;
import app.util.DateFormatter;
import app.util.DisplayDateFormats;
import app.util.LinkUtil;
import app.guide.client.mobile.core.view.EventDetailView;
import app.station.StationData;
import app.util.StringChecks;
import ads.integration.AdIntegrationUtils;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.activity.EventDetailActivity.EventDetailActivityView;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.FavoriteActions.FavoriteDialogListener;
import jp.co.miletro.ggm.android.activity.webview.CampaignActivity;
import jp.co.miletro.ggm.android.activity.webview.CampaignLpActivity;
import jp.co.miletro.ggm.android.agent.CampaignAgent;
import jp.co.miletro.ggm.android.agent.EventDetailAgent;
import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.GgmGroupAgent;
import jp.co.miletro.ggm.android.agent.StationDataAgent;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.fragment.dialog.OneSegDialogFragment;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.log.entity.content.event.ReminderRegisterTapContent;
import jp.co.miletro.ggm.android.log.entity.content.event.ReminderRemoveTapContent;
import jp.co.miletro.ggm.android.log.entity.params.EventDetailFromParams;
import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventGenres;
import jp.co.miletro.ggm.android.model.event.EbisEventVod;
import jp.co.miletro.ggm.android.model.event.EbisEventVods;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventRadiko;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoriteBroadCast;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.event.EventDetailHeader;

/**
 * Its state sits in public fields so the callback objects built here, which are handed this
 * presenter (FavoriteDataCallback2, BroadcasterLoadCallback, EventFavoriteLoadCallback and the
 * favourite add and delete callbacks), can reach it. Most fields stay null until loadEventDetail's
 * success callback runs.
 */
public class EventDetailPresenter {
    /**
     * canReserveSi reads this field: CS and CSP events count as reservable only while it is
     * non-null.
     */
    public String cableServiceId;
    public SiType siType;
    public String serviceId;
    public String sourceTitle;
    /**
     * Id of the favourite entry that matches this event, set by applyFavoriteState. toggleFavorite
     * passes it to deleteFavoriteItem, so it must match favoriteType's list.
     */
    public String favoriteId;
    /**
     * Rebuilt from eventDetail on each successful load. loadFavoriteState reads its SI type to
     * skip the favourite lookup for SiType.RADIKO.
     */
    public EventCore eventCore;
    /**
     * Replaced wholesale on each successful load, before any other step of the success callback
     * reads it.
     */
    public EbisEventDetail eventDetail;
    /**
     * Passed unchanged to AdIntegrationUtils.logEventDetailLoad after each load.
     */
    public EventDetailFromParams fromParams;
    /**
     * Gates logDetailView together with fromScreen. On the favourite-push path it is rebuilt from
     * the loaded event before being logged.
     */
    public EventDetailFromParams favoritePushParams;
    /**
     * Passed to AdIntegrationUtils.logEventDetailLoad.
     */
    public String sourceId;
    /**
     * When null or empty, logDetailView sends nothing. The value "favorite_push" alone is enough
     * to enable that log.
     */
    public String fromScreen;
    /**
     * Taken from cached station data when available, otherwise filled asynchronously by
     * BroadcasterLoadCallback. addSeriesFavorite dereferences it without a check.
     */
    public Broadcaster broadcaster;
    /**
     * Three-state flag: null means not yet known, and in that state updateHeader and
     * toggleFavorite return without doing anything. It is set by applyFavoriteState,
     * loadFavoriteState for SiType.RADIKO, and optimistically by toggleFavorite.
     */
    public Boolean favorited;
    /**
     * Holds the source argument of the most recent toggleFavorite call that got past its null
     * check.
     */
    public String pendingSource;
    /**
     * Rebuilt by applyFavoriteState as an element-by-element copy of the series list in
     * favoriteData.
     */
    public ArrayList<EventItem> seriesFavorites;
    /**
     * Rebuilt by applyFavoriteState as an element-by-element copy of the si list in favoriteData.
     */
    public ArrayList<EventItem> siFavorites;
    /**
     * Treated everywhere as an EventDetailActivityView; any other implementation would fail the
     * casts with ClassCastException.
     */
    public EventDetailView view;
    /**
     * When true, a successful load also calls AdIntegrationUtils.sendEventDetailLog.
     */
    public boolean needsSync;
    /**
     * When true, each successful load uploads a NewsArticleLogs si-tap log for the event.
     */
    public boolean logEnabled;
    /**
     * Either the application-wide cached favourites or, while a fresh load is running, a new empty
     * FavoriteData.
     */
    public FavoriteData favoriteData;
    /**
     * Refreshed from the application instance inside updateBroadcastFavorite's load callback.
     * While null, every broadcast type counts as enabled.
     */
    public FavoriteBroadCast favoriteBroadCast;
    /**
     * Set to TRUE only on the toggleFavorite path for SI type values 2, 30 and 9 when the
     * programme is not upcoming. From then on, toggling an event that is already a favourite
     * returns early without sending a delete.
     */
    public Boolean deletePending = Boolean.FALSE;
    /**
     * One of "unknown", "si" or "series". toggleFavorite sends a delete only for the last two, so
     * while it is "unknown" a tap on a favourite only logs.
     */
    public String favoriteType = "unknown";
    // true when the event's station is listed but its broadcast type is switched off in the favorite broadcasts
    public boolean isFavoriteBroadcast = false;
    // true while a favourite dialog is open; its cancel and back reset it
    public boolean favoriteDialogShowing;

    /**
     * Hands the fetched favorite data to FavoriteDataCallback2, which receives this presenter.
     */
    public static void requestFavoriteData(EventDetailPresenter presenter) {
        // Passes the presenter into the callback so the fetched data can be written back onto it.
        FavoriteAgent.getInstance().getFavoriteData(new FavoriteDataCallback2(presenter));
    }

    /**
     * Asks for the campaign tied to the event's programme id. CampaignLoadCallback receives the
     * result together with the presenter.
     */
    public static void loadCampaign(EventDetailPresenter presenter, EbisEventDetail eventDetail) {
        CampaignAgent.getInstance().loadCampaign(eventDetail.getPid(), new CampaignLoadCallback(presenter));
    }

    /**
     * Resolves whether the event is a favourite. It uses the application-wide cache when that
     * cache holds data and otherwise starts an asynchronous load. SiType.RADIKO events are never
     * favourites.
     */
    public static void loadFavoriteState(EventDetailPresenter presenter, EbisEventDetail eventDetail, EventCore eventCore) {
        if (eventCore.getSiType() != SiType.RADIKO) {
            // A cache hit means the cached object is assigned to the field first, so
            // applyFavoriteState reads the same object through both its parameter and
            // this.favoriteData.
            FavoriteData appFavoriteData = GGMApplication.instance.favoriteData;
            presenter.favoriteData = appFavoriteData;
            if (appFavoriteData != null && appFavoriteData.getFavoriteData() != null) {
                presenter.applyFavoriteState(presenter.favoriteData, eventDetail);
            } else {
                // An empty placeholder is assigned before the request, so the field is never left
                // holding a stale or null cache while EventFavoriteLoadCallback is outstanding.
                presenter.favoriteData = new FavoriteData();
                FavoriteAgent.getInstance().loadFavoriteData(CalraLinPreferences.getUserId(), new EventFavoriteLoadCallback(presenter, eventDetail));
            }
        } else {
            presenter.favorited = Boolean.FALSE;
        }
        // On the asynchronous path favorited may still be null at this point, and then this call
        // is a no-op; the header is refreshed once applyFavoriteState runs.
        presenter.updateHeader(eventDetail, presenter.favorited);
    }

    public static void logDetailView(EventDetailPresenter presenter, EbisEventDetail eventDetail) {
        // Returns when fromScreen is null or empty, or when fromScreen is not "favorite_push" and
        // no push params exist. Example: fromScreen "search" with null favoritePushParams logs
        // nothing, while fromScreen "favorite_push" always proceeds.
        if (StringChecks.isNullOrEmpty(presenter.fromScreen) || (!presenter.fromScreen.equals("favorite_push") && presenter.favoritePushParams == null)) {
            return;
        }
        ArrayList<String> listLinkServices = new ArrayList<>();
        // Provider names are lower-cased and then deduplicated in first-seen order by a
        // LinkedHashSet. Example: ["A", "a", "B"] becomes ["a", "b"]. With no VODs the list stays
        // empty rather than null.
        if (eventDetail.getVods() != null && eventDetail.getVods().size() != 0) {
            ArrayList<String> vodProviders = new ArrayList<>();
            ArrayList<EbisEventVod> vods = eventDetail.getVods();
            for (EbisEventVod vod : vods) {
                vodProviders.add(vod.getProvider().toLowerCase());
            }
            LinkedHashSet<String> hashSet = new LinkedHashSet<>(vodProviders);
            listLinkServices = new ArrayList<>(hashSet);
        }
        EbisEventGenres ebisEventGenres = eventDetail.getGenres();
        // Uses the genre id list when it has entries. When it is empty but genres exist, it falls
        // back to the genre names from CalraLinPreferences. Missing genres give an empty list.
        ArrayList<String> genreIds = ebisEventGenres != null ? ebisEventGenres.createGenreIdList() : new ArrayList<>();
        if (genreIds.size() == 0 && ebisEventGenres != null) {
            genreIds = CalraLinPreferences.getGenreNames(ebisEventGenres);
        }
        // On the push path the params are rebuilt from the freshly loaded event, replacing any
        // value supplied earlier.
        if (presenter.fromScreen.equals("favorite_push")) {
            presenter.favoritePushParams = new EventDetailFromParams(eventDetail);
        }
        String programName = eventDetail.getTitle();
        String contentsId = eventDetail.getContentsId();
        String programId = eventDetail.getPid();
        // When the start time fails to parse, the program date is logged as null instead of
        // aborting the log.
        Date eventStartDate = DateFormatter.parseDate(eventDetail.getS());
        String broadcastDate = eventStartDate != null ? DateFormatter.dayFormat.format(eventStartDate) : null;
        String fromScreen = presenter.fromScreen;
        EventDetailFromParams fromParam = presenter.favoritePushParams;
        // A LinkedHashMap keeps the log keys in insertion order, beginning with the two pairs
        // built here.
        LinkedHashMap<String, Object> map = TextHelpers.linkedMapOfTwoPairs("category", "sv", "title", programName);
        map.put("contentsId", contentsId);
        map.put("programId", programId);
        map.put("programDate", broadcastDate);
        map.put("linkServices", listLinkServices);
        map.put("genre", genreIds);
        map.put("from", fromScreen);
        map.put("fromParam", fromParam);
        // The log is sent under the screen name "si_detail" with the map assembled above.
        CalraLin log = new CalraLin("si_detail", map);

        ActionLogUploader.instance.upload(log);
    }

    public static void logHomeTap(EventDetailPresenter presenter, EbisEventDetail eventDetail, Intent intent) {
        // Both extras must be present; a detail screen opened from anywhere else logs nothing
        // here.
        String logUrl = intent.getStringExtra("LOG_URL");
        String fromTab = intent.getStringExtra("LOG_FROM_TAB");
        if (logUrl == null || fromTab == null) {
            return;
        }
        // Takes the digits after "program_date=" in the log URL. When none are found, it falls
        // back to the event's raw start string.
        String programDate = CalraLinPreferences.findRegexGroup("program_date=([0-9]+)", logUrl);
        if (programDate == null) {
            programDate = eventDetail.getS();
        }
        // Nothing is logged when the event has no title, contents id or programme id.
        if (eventDetail.getTitle() == null && eventDetail.getContentsId() == null && eventDetail.getPid() == null) {
            return;
        }
        // A rank found in the log URL selects the "si_tap" action and includes the rank. Otherwise
        // the "top_big_thumbnail_tap" action is sent without a rank.
        String rank = CalraLinPreferences.extractRank(logUrl);
        if (rank != null) {
            String title = eventDetail.getTitle();
            String contentsId = eventDetail.getContentsId();
            String programId = eventDetail.getPid();
            HashMap<String, Object> map = TextHelpers.mapOfTwoPairs("category", "event", "action", "si_tap");
            map.put("rank", rank);
            map.put("title", title);
            map.put("contentsId", contentsId);
            map.put("programId", programId);
            map.put("programDate", programDate);
            // The screen name is built from "home_" and the tab extra, so the same tap is
            // attributed to whichever home tab opened the screen.
            String screen = TextHelpers.concatPair("home_", fromTab);
            CalraLin log = new CalraLin(screen, map);
            ActionLogUploader.instance.upload(log);
            return;
        }
        String title2 = eventDetail.getTitle();
        String contentsId2 = eventDetail.getContentsId();
        String programId2 = eventDetail.getPid();
        HashMap<String, Object> map2 = TextHelpers.mapOfTwoPairs("category", "event", "action", "top_big_thumbnail_tap");
        map2.put("title", title2);
        map2.put("contentsId", contentsId2);
        map2.put("programId", programId2);
        map2.put("programDate", programDate);
        String screen2 = TextHelpers.concatPair("home_", fromTab);
        CalraLin log2 = new CalraLin(screen2, map2);
        ActionLogUploader.instance.upload(log2);
    }

    /**
     * Resolves the broadcaster asynchronously; BroadcasterLoadCallback gets the presenter to store
     * the result.
     */
    public static void loadBroadcaster(EventDetailPresenter presenter, SiType siType, String serviceId) {
        StationDataAgent.getInstance().loadBroadcaster(siType, serviceId, new BroadcasterLoadCallback(presenter));
    }

    // Builds the app or web link that opens the given VOD provider's title
    public final String buildVodDeepLink(String provider, String vodId, String vodUrl, boolean useApp) {
        // Each case builds a different scheme from vodId. An unrecognised provider falls to the
        // default case and returns an empty string.
        StringBuilder builder = new StringBuilder();
        switch (provider) {
            // Keeps the text after the first hyphen. With no hyphen, indexOf gives -1, the start
            // becomes 0 and the whole id is used. Example: "ab-123" yields "123".
            case "TELASA":
                builder.append("videopass://item/");
                builder.append(vodId.substring(vodId.indexOf("-") + 1));
                break;
            // The episode id is the text after the first hyphen, and the series id is its first
            // four characters. Example: "x-4a12b001" gives episode "4a12b001" and series "4a12".
            // An episode id shorter than four characters throws StringIndexOutOfBoundsException.
            case "FOD": {
                builder.append("https://b7wb.adj.st/play/");
                String episodeId = vodId.substring(vodId.indexOf("-") + 1);
                String seriesId = episodeId.substring(0, 4);
                builder.append(seriesId);
                builder.append("/");
                TextHelpers.appendFourStrings(builder, episodeId, "/", "?adj_t=", "ADJUST_TRACKER_TOKEN");
                // Repeats the series and episode ids inside a percent-encoded deep-link query
                // parameter, ending with an encoded trailing slash.
                TextHelpers.appendFourStrings(builder, "&adj_deep_link=fuji-tv-fodviewer%3A%2F%2Fplay%2F", seriesId, "%2F", episodeId);
                builder.append("%2F");
                break;
            }
            // With useApp the app scheme gets the post-hyphen id. Otherwise the web URL passed in
            // is used with a fixed query string appended. This is the only case that reads vodUrl.
            case "Hulu":
                if (useApp) {
                    builder.append("happyonapp://watch/");
                    builder.append(vodId.substring(vodId.indexOf("-") + 1));
                    break;
                }
                builder.append(vodUrl);
                builder.append("?cmp=CAMPAIGN_ID&waad=AFFILIATE_ID");
                break;
            // Keeps the text after the first hyphen, as in the first case.
            case "TVer":
                builder.append("tverapp://tver.jp/episodes/");
                builder.append(vodId.substring(vodId.indexOf("-") + 1));
                break;
            // Uses the second underscore-separated part as the title code. Example: "ab_CD123_x"
            // yields "CD123". An id with no underscore throws ArrayIndexOutOfBoundsException.
            case "UNEXT": {
                String[] parts = vodId.split("_");
                builder.append("jp.unext://page=titledetail?title_code=");
                builder.append(parts[1]);
                builder.append("&launch_type=9");
                break;
            }
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * Updates isFavoriteBroadcast asynchronously once StartupLoader finishes, so a favourite tap
     * that arrives earlier still sees the previous value.
     */
    public final void updateBroadcastFavorite() {
        final SiType siType = TextHelpers.siTypeOf(eventDetail);
        new StartupLoader().load(siType, new StartupLoader.LoadListener() {
            @Override
            public void onLoaded() {
                // Stays false unless the event's broadcast type has a visible station and is
                // switched off in the favourite broadcast settings.
                boolean isEnableFutureBroadcast = false;
                ArrayList<EpgGenre> infoList = GgmGroupAgent.getInstance().getEpgGenreList(siType);
                ArrayList<StationData> visibleStationDataList = new StationDataList();
                Iterator<EpgGenre> it = infoList.iterator();
                while (it.hasNext()) {
                    EpgGenre eachInfo = it.next();
                    visibleStationDataList = StationVisibilityManager.INSTANCE.getVisibleStationList(eachInfo.getEpgGenreCore());
                }
                boolean isVisibility = false;
                Iterator<StationData> it2 = visibleStationDataList.iterator();
                while (it2.hasNext()) {
                    StationData item = it2.next();
                    // Set when at least one visible station shares the event's SI type.
                    if (item.siType.equals(siType)) {
                        isVisibility = true;
                    }
                }
                GGMApplication instance = GGMApplication.instance;
                // When the application instance is missing, the previously stored
                // favoriteBroadCast is kept.
                if (instance != null) {
                    favoriteBroadCast = instance.favoriteBroadCast;
                }
                LinkedHashMap<String, Boolean> broadCastList = new LinkedHashMap<>();
                if (favoriteBroadCast != null) {
                    broadCastList = favoriteBroadCast.getAllFavBroadCastList();
                }
                // A type missing from the map counts as enabled; only an explicit false disables
                // it. Example: map {"BS": false} with a visible BS station sets the flag true,
                // while an empty map leaves it false.
                boolean isFavorite = !broadCastList.containsKey(siType.name()) || broadCastList.get(siType.name()).booleanValue();
                if (isVisibility && !isFavorite) {
                    isEnableFutureBroadcast = true;
                }
                isFavoriteBroadcast = isEnableFutureBroadcast;
            }

            @Override
            public void onFailed(GgmError2 error2) {
                // A null error is ignored, so no error screen is shown in that case.
                if (error2 != null) {
                    ((EventDetailActivityView) view).showError();
                }
            }
        });
    }

    /**
     * Marks the event as a favourite when any si entry targets its contents id or any series entry
     * targets its programme id. It then records which kind matched and that entry's id, and
     * refreshes the header.
     */
    public final void applyFavoriteState(FavoriteData favoriteData, EbisEventDetail eventDetail) {
        if (favoriteData != null && favoriteData.getFavoriteData() != null) {
            // Despite its name this flag covers both lists; it stays false only when neither list
            // matched.
            boolean matchedSi = false;
            for (EventItem eventItem : favoriteData.getFavoriteData().si) {
                if (eventItem.getTargetId().equals(eventDetail.getContentsId())) {
                    favorited = Boolean.TRUE;
                    matchedSi = true;
                }
            }
            for (EventItem eventItem2 : favoriteData.getFavoriteData().series) {
                if (eventItem2.getTargetId().equals(eventDetail.getPid())) {
                    favorited = Boolean.TRUE;
                    matchedSi = true;
                }
            }
            if (!matchedSi) {
                favorited = Boolean.FALSE;
            }
            this.seriesFavorites = new ArrayList<>();
            this.siFavorites = new ArrayList<>();
            new GgmApi();
            // Reads the favoriteData field rather than the parameter, so callers must set the
            // field first, as loadFavoriteState does.
            GgmApi currentFavorites = this.favoriteData.getFavoriteData();
            for (int i = 0; i < currentFavorites.series.size(); i++) {
                this.seriesFavorites.add(currentFavorites.series.get(i));
            }
            for (int i2 = 0; i2 < currentFavorites.si.size(); i2++) {
                this.siFavorites.add(currentFavorites.si.get(i2));
            }
            // The si loop runs before the series loop, and within each loop the last match wins.
            // Example: if both an si entry with id "7" and a series entry with id "9" match,
            // favoriteType ends as "series" with favoriteId "9".
            if (!currentFavorites.si.isEmpty() || !currentFavorites.series.isEmpty()) {
                String eventPid = this.eventDetail.getPid();
                String eventContentsId = this.eventDetail.getContentsId();
                for (EventItem item : this.siFavorites) {
                    if (item.getTargetId().equals(eventContentsId)) {
                        this.favoriteType = "si";
                        this.favoriteId = item.getId();
                    }
                }
                for (EventItem item2 : this.seriesFavorites) {
                    if (item2.getTargetId().equals(eventPid)) {
                        this.favoriteType = "series";
                        this.favoriteId = item2.getId();
                    }
                }
            }
        } else {
            // Missing data marks the event as not a favourite, which lets updateHeader show the
            // add button.
            this.favorited = Boolean.FALSE;
        }
        updateHeader(eventDetail, this.favorited);
    }

    /**
     * Returns true for DTTB, BS and BS4K events. CSP and CS events qualify only when
     * cableServiceId is non-null, and every other type returns false. Example: a CS event with a
     * null cableServiceId returns false.
     */
    public final boolean canReserveSi(SiType siType) {
        if (siType != SiType.DTTB && siType != SiType.BS && siType != SiType.BS4K && ((siType != SiType.CSP || cableServiceId == null) && (siType != SiType.CS || cableServiceId == null))) {
            return false;
        }
        return true;
    }

    /**
     * Routes a campaign link to one of two in-app web screens based on the prefix of the
     * scheme-stripped URL. Null input, a null strip result or any other prefix opens nothing.
     */
    public final void openCampaignUrl(Activity activity, String rawUrl) {
        Intent intent;
        if (rawUrl == null) {
            return;
        }
        String url = LinkUtil.stripScheme(rawUrl);
        if (url == null) {
            return;
        } else if (url.startsWith("campaign.example/app")) {
            intent = new Intent(activity, CampaignActivity.class);

            // The intent carries the unstripped rawUrl; the stripped form is only used for the
            // prefix check.
            intent.putExtra("URL", rawUrl);
            intent.putExtra("PROGRAM_ID", eventDetail.getPid());
            intent.putExtra("CONTENT_ID", eventDetail.getContentsId());
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
            activity.startActivity(intent);
        } else if (url.startsWith("campaign.example/info")) {
            intent = new Intent(activity, CampaignLpActivity.class);

            intent.putExtra("URL", rawUrl);
            intent.putExtra("PROGRAM_ID", eventDetail.getPid());
            intent.putExtra("CONTENT_ID", eventDetail.getContentsId());
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
            activity.startActivity(intent);
        }
    }

    /**
     * Opens the startup URL with ACTION_VIEW in a new task. A null radiko object throws before any
     * intent is built.
     */
    public final void openRadikoUrl(Activity activity, EventRadiko radiko) {
        Uri uri = Uri.parse(radiko.getStartupUrl());
        Intent radikoIntent = new Intent(Intent.ACTION_VIEW, uri);
        radikoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(radikoIntent);
    }

    /**
     * Sends the event's SI type value, a station id built from service id and SI type, the event
     * id and the programme date to RemoteReserveActivity.
     */
    public final void openRemoteReserve(Activity activity) {
        EventCore core = eventDetail.createEventCore();
        String serviceId = CalraLinPreferences.buildStationId(core.getServiceId(), SiType.get(core.getSiType().getValue()));
        Intent targetIntent = new Intent(activity, RemoteReserveActivity.class);
        targetIntent.putExtra("SI_TYPE", core.getSiType().getValue());
        targetIntent.putExtra("SERVICE_ID", serviceId);
        targetIntent.putExtra("EVENT_ID", core.getEventId());
        targetIntent.putExtra("PROGRAM_DATE", core.getProgramDateString());
        targetIntent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(activity));
        activity.startActivity(targetIntent);
    }

    /**
     * Shows the loading state, then asks EventDetailAgent for the event. Every later step runs in
     * the callback, which hides the loading state on both success and failure.
     */
    public final void loadEventDetail(Activity activity, String sid, Intent intent, LinkedHashMap<String, Boolean> logFlags, Boolean force) {
        ((EventDetailActivityView) view).showLoading();
        EventDetailAgent.IEbisEventDetailManagerCallbacks callback = new EventDetailAgent.IEbisEventDetailManagerCallbacks() {
            @Override
            public void onFailed(GgmError2 whatFailed) {
                ((EventDetailActivityView) view).hideLoading();
                // Client errors get their own error screen; every other failure shows the generic
                // error.
                if (whatFailed == GgmError2.CLIENT) {
                    ((EventDetailActivityView) view).showClientError();
                } else {
                    ((EventDetailActivityView) view).showError();
                }
            }

            @Override
            public void onLoaded(EbisEventDetail eventDetail2) {
                ((EventDetailActivityView) view).hideLoading();
                // The fields are replaced first because updateBroadcastFavorite, the VOD section
                // and the later loaders all read eventDetail and eventCore.
                eventDetail = eventDetail2;
                eventCore = eventDetail2.createEventCore();
                SiType eventSiType = TextHelpers.siTypeOf(eventDetail);
                String stationId = CalraLinPreferences.buildStationId(eventDetail.getSid(), eventSiType);
                // Runs asynchronously and does not block the rest of this callback.
                updateBroadcastFavorite();
                StationDataAgent stationDataAgent = StationDataAgent.getInstance();
                // Takes the broadcaster from cached station data when it exists. When nothing is
                // cached, an earlier broadcaster is kept, and a network load starts only if the
                // field is still null.
                StationData stationData = stationDataAgent.getStationData(SiType.get(eventDetail.getSiType().intValue()), stationId);
                if (stationData != null) {
                    broadcaster = stationData.broadcaster;
                }
                if (broadcaster == null) {
                    StationDataAgent.getInstance().loadBroadcaster(eventSiType, stationId, new BroadcasterLoadCallback(EventDetailPresenter.this));
                }
                // The time position is passed to the detail view. It also decides whether the
                // radio buttons are set up for an upcoming broadcast (FUTURE).
                EventTimePosition position2 = AdIntegrationUtils.getDetailTimePosition(eventDetail);
                ((EventDetailActivityView) view).updateDetailView(eventDetail, broadcaster, position2);
                // Radio info and buttons appear only for SiType.RADIKO events that carry radiko
                // data; every other case hides them.
                if (TextHelpers.siTypeOf(eventDetail) == SiType.RADIKO && eventDetail.getRadiko() != null) {
                    ((EventDetailActivityView) view).showRadikoInfo(eventDetail.getRadiko());
                    ((EventDetailActivityView) view).showRadikoButtons(eventDetail.getRadiko(), position2 == EventTimePosition.FUTURE);
                } else {
                    ((EventDetailActivityView) view).hideRadikoInfo();
                    ((EventDetailActivityView) view).hideRadikoButtons();
                }
                if (logEnabled) {
                    // The log carries the title, contents id, programme id and raw start string.
                    CalraLin detailLog = NewsArticleLogs.newsSiTapLog(eventDetail.getTitle(), eventDetail.getContentsId(), eventDetail.getPid(), eventDetail.getS());
                    ActionLogUploader.instance.upload(detailLog);
                }

                // VOD sections are built only for DTTB and BS events that have a VOD list.
                if ((TextHelpers.siTypeOf(eventDetail) == SiType.DTTB || TextHelpers.siTypeOf(eventDetail) == SiType.BS)) {
                    EbisEventDetail finalEventDetail = eventDetail;
                    Activity finalActivity = activity;
                    if (finalEventDetail != null && finalEventDetail.getVods() != null) {
                        // The end time is compared with the app's current date from
                        // VersionInfoAgent rather than the device clock.
                        Date endDate = DateFormatter.parseDate(finalEventDetail.getE());
                        final Date currentDate = VersionInfoAgent.getInstance().getCurrentDate();
                        // VOD links are shown only once the broadcast has ended
                        if (!currentDate.before(endDate)) {

                            String networkId = finalEventDetail.getNid();
                            String serviceId = finalEventDetail.getSid();
                            ArrayList<EbisEventVod> vods = finalEventDetail.getVods();
                            boolean hasUnext = false;
                            boolean hasParaviOnly = false;
                            int i = 0;
                            // Builds each VOD's frame title from a fixed prefix, a provider part
                            // and a fixed suffix. For the provider literal checked below, the text
                            // depends on two HexCodeMap lookups. hasUnext and hasParaviOnly never
                            // reset inside the loop, so both can end up true.
                            while (i < vods.size()) {
                                EbisEventVod eventVod = vods.get(i);
                                StringBuilder sb = new StringBuilder();
                                sb.append(finalActivity.getString(R.string.event_vods_content_this_show_text));
                                if (eventVod.getProvider().equals("UNEXT")) {
                                    if (HexCodeMap.codeMap.containsKey(networkId) && HexCodeMap.codeMap.containsValue(serviceId)) {
                                        hasUnext = true;
                                        sb.append(finalActivity.getString(R.string.event_vods_content_watch_text_u_next));
                                    } else {
                                        hasParaviOnly = true;
                                        sb.append(finalActivity.getString(R.string.event_vods_content_watch_text_u_next_paravi));
                                    }
                                } else {
                                    sb.append(eventVod.getProvider());
                                }
                                sb.append(finalActivity.getString(R.string.event_vods_content_watch_text));
                                eventVod.setVodFrameTitle(sb.toString());
                                i++;
                            }

                            // Groups the VODs by provider, with keys in first-seen order. Matching
                            // uses contains, not equals. Each key matches at least its own
                            // entries, so no empty group is stored.
                            LinkedHashMap<String, ArrayList<EbisEventVod>> vodListCategory = new LinkedHashMap<>();
                            ArrayList<String> uniqueProviders = new ArrayList<>();
                            for (EbisEventVod vod : vods) {
                                uniqueProviders.add(vod.getProvider());
                            }
                            ArrayList<String> providersList = new ArrayList<>(new LinkedHashSet<>(uniqueProviders));
                            for (int n = 0; n < providersList.size(); n++) {
                                ArrayList<EbisEventVod> providerVods = new ArrayList<>();
                                for (EbisEventVod vod2 : vods) {
                                    if (vod2.getProvider().contains(providersList.get(n))) {
                                        providerVods.add(vod2);
                                    }
                                }
                                if (providerVods.size() != 0) {
                                    vodListCategory.put(providersList.get(n), providerVods);
                                }
                            }
                            // The first five provider groups fill the five content views in order;
                            // a sixth group and beyond gets no content view.
                            int number = 0;
                            for (Map.Entry<String, ArrayList<EbisEventVod>> entry : vodListCategory.entrySet()) {
                                number++;
                                if (number <= vodListCategory.size()) {
                                    switch (number) {
                                        case 1:
                                            EbisEventVods eventVods = new EbisEventVods();
                                            // Copies the group into an EbisEventVods because the
                                            // content views take that type.
                                            Iterator<EbisEventVod> it = new ArrayList<>(entry.getValue()).iterator();
                                            while (it.hasNext()) {
                                                EbisEventVod eventVod2 = it.next();
                                                eventVods.add(eventVod2);
                                            }
                                            ((EventDetailActivityView) view).activity.vodFirstContentView.setVods(eventVods, hasUnext, hasParaviOnly, ((EventDetailActivityView) view).activity.vodClickListener);
                                            ((EventDetailActivityView) view).activity.vodFirstContentView.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            EbisEventVods eventVods2 = new EbisEventVods();
                                            Iterator<EbisEventVod> it2 = new ArrayList<>(entry.getValue()).iterator();
                                            while (it2.hasNext()) {
                                                EbisEventVod eventVod3 = it2.next();
                                                eventVods2.add(eventVod3);
                                            }
                                            ((EventDetailActivityView) view).activity.vodSecondContentView.setVods(eventVods2, hasUnext, hasParaviOnly, ((EventDetailActivityView) view).activity.vodClickListener);
                                            ((EventDetailActivityView) view).activity.vodSecondContentView.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            EbisEventVods eventVods3 = new EbisEventVods();
                                            Iterator<EbisEventVod> it3 = new ArrayList<>(entry.getValue()).iterator();
                                            while (it3.hasNext()) {
                                                EbisEventVod eventVod4 = it3.next();
                                                eventVods3.add(eventVod4);
                                            }
                                            ((EventDetailActivityView) view).activity.vodThirdContentView.setVods(eventVods3, hasUnext, hasParaviOnly, ((EventDetailActivityView) view).activity.vodClickListener);
                                            ((EventDetailActivityView) view).activity.vodThirdContentView.setVisibility(View.VISIBLE);
                                            break;
                                        case 4:
                                            EbisEventVods eventVods4 = new EbisEventVods();
                                            Iterator<EbisEventVod> it4 = new ArrayList<>(entry.getValue()).iterator();
                                            while (it4.hasNext()) {
                                                EbisEventVod eventVod5 = it4.next();
                                                eventVods4.add(eventVod5);
                                            }
                                            ((EventDetailActivityView) view).activity.vodFourthContentView.setVods(eventVods4, hasUnext, hasParaviOnly, ((EventDetailActivityView) view).activity.vodClickListener);
                                            ((EventDetailActivityView) view).activity.vodFourthContentView.setVisibility(View.VISIBLE);
                                            break;
                                        case 5:
                                            EbisEventVods eventVods5 = new EbisEventVods();
                                            Iterator<EbisEventVod> it5 = new ArrayList<>(entry.getValue()).iterator();
                                            while (it5.hasNext()) {
                                                EbisEventVod eventVod6 = it5.next();
                                                eventVods5.add(eventVod6);
                                            }
                                            ((EventDetailActivityView) view).activity.vodFifthContentView.setVods(eventVods5, hasUnext, hasParaviOnly, ((EventDetailActivityView) view).activity.vodClickListener);
                                            ((EventDetailActivityView) view).activity.vodFifthContentView.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            }
                            ((EventDetailActivityView) view).activity.vodHeaderContentView.setVisibility(View.VISIBLE);
                            ((EventDetailActivityView) view).activity.vodHeaderContentView.listener = ((EventDetailActivityView) view).activity.vodClickListener;
                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodsByCategory = vodListCategory;
                            ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad = hasUnext;
                            ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered = hasParaviOnly;
                            // Reads the keys back from the header's map, which is the same
                            // vodListCategory object set just above.
                            ArrayList<String> list = new ArrayList<>();
                            list.addAll(((EventDetailActivityView) view).activity.vodHeaderContentView.vodsByCategory.keySet());
                            // When that provider's group exists and the filtered flag is set, the
                            // upper dummy image is shown and the flow layout is biased fully to
                            // the start.
                            if (list.contains("UNEXT") && ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered) {
                                ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageDummyUpperTier.setVisibility(View.VISIBLE);
                                ((EventDetailActivityView) view).activity.vodHeaderContentView.vodFlowLayout.setHorizontalBias(0.0f);
                            }
                            // The header images follow the same first-five order. Each binds the
                            // first VOD of its group, and get(0) is safe because no empty group is
                            // stored.
                            int contentNumber = 0;
                            for (Map.Entry<String, ArrayList<EbisEventVod>> entry2 : vodListCategory.entrySet()) {
                                contentNumber++;
                                if (contentNumber <= vodListCategory.size()) {
                                    switch (contentNumber) {
                                        case 1:
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFirst.bind(entry2.getValue().get(0), entry2.getKey(), ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad, ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered, ((EventDetailActivityView) view).activity.vodHeaderContentView.listener);
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFirst.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageSecond.bind(entry2.getValue().get(0), entry2.getKey(), ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad, ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered, ((EventDetailActivityView) view).activity.vodHeaderContentView.listener);
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageSecond.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageThird.bind(entry2.getValue().get(0), entry2.getKey(), ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad, ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered, ((EventDetailActivityView) view).activity.vodHeaderContentView.listener);
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageThird.setVisibility(View.VISIBLE);
                                            break;
                                        case 4:
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFourth.bind(entry2.getValue().get(0), entry2.getKey(), ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad, ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered, ((EventDetailActivityView) view).activity.vodHeaderContentView.listener);
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFourth.setVisibility(View.VISIBLE);
                                            break;
                                        case 5:
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFifth.bind(entry2.getValue().get(0), entry2.getKey(), ((EventDetailActivityView) view).activity.vodHeaderContentView.isFirstLoad, ((EventDetailActivityView) view).activity.vodHeaderContentView.isFiltered, ((EventDetailActivityView) view).activity.vodHeaderContentView.listener);
                                            ((EventDetailActivityView) view).activity.vodHeaderContentView.vodImageFifth.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after the view is filled. On a first load favorited is still null, so the
                // updateHeader call below returns at once and the header waits for
                // loadFavoriteState.
                loadCampaign(EventDetailPresenter.this, eventDetail);
                updateHeader(eventDetail, favorited);
                loadFavoriteState(EventDetailPresenter.this, eventDetail, eventCore);
                AdIntegrationUtils.logEventDetailLoad(activity, eventDetail, sourceId, fromParams);
                logDetailView(EventDetailPresenter.this, eventDetail);
                // The intent is the one passed to loadEventDetail; the home-tap log is skipped
                // unless it carries both log extras.
                logHomeTap(EventDetailPresenter.this, eventDetail, intent);
                if (needsSync) {
                    AdIntegrationUtils.sendEventDetailLog(activity, eventDetail);
                }
            }
        };
        // logFlags and force are passed through to the agent unchanged.
        EventDetailAgent.getInstance().loadEventDetail(sid, logFlags, force, callback);
    }

    /**
     * Does nothing until both the event and its favourite state are known. It then sets the
     * reminder controls and copies three panel visibilities into the header icons.
     */
    public final void updateHeader(EbisEventDetail eventDetail, Boolean favorited) {
        boolean remoteRecVisible;
        boolean shareVisible;
        boolean reminderVisible;
        if (eventDetail == null) {
            return;
        }
        if (favorited == null) {
            return;
        }
        ((EventDetailActivityView) view).activity.mReminderPanel.setVisibility(8);
        // The reminder panel is first set to View.GONE (8). SiType.RADIKO events keep it hidden.
        // Other events show the remove button plus the panel when they are favourites, and the add
        // button otherwise.
        if (SiType.get(eventDetail.getSiType().intValue()) == SiType.RADIKO) {
            ((EventDetailActivityView) view).activity.mReminderPanel.setVisibility(8);
        } else if (favorited.booleanValue()) {
            ((EventDetailActivityView) view).showRemoveButton();
            ((EventDetailActivityView) view).showReminderPanel();
        } else {
            ((EventDetailActivityView) view).showAddButton();
        }
        boolean reminderOn = favorited.booleanValue();
        EventDetailView eventDetailView = view;
        EventDetailHeader header = ((EventDetailActivityView) eventDetailView).activity.mEventDetailHeader;
        // 0 is View.VISIBLE. Reading visibilities after the branch above means reminderVisible is
        // true only for a non-RADIKO favourite.
        if (((EventDetailActivityView) eventDetailView).activity.mSharePanel.getVisibility() == 0) {
            shareVisible = true;
        } else {
            shareVisible = false;
        }
        if (((EventDetailActivityView) eventDetailView).activity.mRemoteRecPanel.getVisibility() == 0) {
            remoteRecVisible = true;
        } else {
            remoteRecVisible = false;
        }
        if (((EventDetailActivityView) eventDetailView).activity.mReminderPanel.getVisibility() == 0) {
            reminderVisible = true;
        } else {
            reminderVisible = false;
        }

        header.shareVisible = shareVisible;
        header.remoteRecVisible = remoteRecVisible;
        header.reminderVisible = reminderVisible;
        header.reminderOn = reminderOn;
        // Marks the header as informed before it recomputes its icons.
        header.hasLoadedInfo = true;
        header.updateIconVisibility();
    }

    /**
     * Either deletes the current favourite or starts the add flow for the event, then logs a
     * remove or add tap. The branch is chosen by the favorited value read at entry.
     */
    public void toggleFavorite(Activity host, String source) {
        Boolean bool = favorited;
        if (bool == null) {
            return;
        }
        pendingSource = source;
        if (bool.booleanValue()) {
            // A pending delete blocks a second request. When deletePending is false and
            // favoriteType is neither "si" nor "series", no request is sent but the remove tap is
            // still logged below.
            if (deletePending.booleanValue()) {
                return;
            }

            if (favoriteType.equals("si")) {
                String eventFavoriteId = favoriteId;
                final EbisEventDetail currentEventDetail = eventDetail;
                FavoriteAgent.getInstance().deleteFavoriteItem(CalraLinPreferences.getUserId(), eventFavoriteId, new EbisEventFavoriteCallback(this, currentEventDetail));
            } else if (favoriteType.equals("series")) {
                String seriesFavoriteId = favoriteId;
                final EbisEventDetail currentEventDetail2 = eventDetail;
                FavoriteAgent.getInstance().deleteFavoriteItem(CalraLinPreferences.getUserId(), seriesFavoriteId, new SeriesFavoriteDeleteCallback(this, currentEventDetail2));
            }

        } else {
            // When the event's broadcast type is switched off, only a rejection dialog is shown.
            // The method returns before the favourite flag or the tap log changes.
            if (isFavoriteBroadcast) {
                EventDetailActivityView detailView = (EventDetailActivityView) view;
                Activity hostActivity = detailView.activity;
                EventDetailCallbackHolder rejectionListener = new EventDetailCallbackHolder(detailView);
                int requestCode = FavoriteRejectionDialog.DEFAULT_FLAGS;
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    FavoriteRejectionDialog dialog = new FavoriteRejectionDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("EVENT_TITLE", "favoriteRejection");
                    dialog.setArguments(bundle);
                    dialog.callback = rejectionListener;
                    FragmentTransaction transaction = hostActivity.getFragmentManager().beginTransaction();
                    transaction.add(dialog, "FavoriteRejection");
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state; the transaction may then be lost on restore.
                    transaction.commitAllowingStateLoss();
                }
                return;
            }
            boolean pidValue;
            // A usable programme id is non-null and not "-1".
            if (eventDetail.getPid() != null && !eventDetail.getPid().equals("-1")) {
                pidValue = true;
            } else {
                pidValue = false;
            }
            Boolean programmeFuture = false;
            try {
                EbisEventDetail detail = eventDetail;
                Date programmeStart = CalraLinPreferences.parseDateTime(detail.getS());
                Date programmeEnd = CalraLinPreferences.parseDateTime(detail.getE());
                Date now = CalraLinPreferences.calendarToDate(Calendar.getInstance());
                // True when now is not after the end and either not after the start or exactly at
                // the end, so an unstarted programme counts. Example with start 20:00 and end
                // 21:00: 19:00 is true, while 20:30 and 22:00 are false.
                programmeFuture = !now.after(programmeEnd) && (!now.after(programmeStart) || !now.before(programmeEnd));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int siTypeValue = eventDetail.getSiType();
            // For SI type values other than 2, 30 and 9, type 600 shows the unavailable message.
            // Otherwise a usable programme id with an upcoming programme opens the register
            // dialog, and a usable id with a past programme opens the single-series dialog. A "-1"
            // id shows the confirm when upcoming and the unavailable message when past, and a null
            // id shows unavailable.
            if (siTypeValue != 2 && siTypeValue != 30 && siTypeValue != 9) {
                if (siTypeValue == 600) {
                    ((EventDetailActivityView) view).showUnavailable();
                } else if (pidValue && programmeFuture) {
                    String title = CalraLinPreferences.toDisplayText(eventDetail.getTitle());
                    EventDetailActivityView detailView = (EventDetailActivityView) view;
                    Activity hostActivity = detailView.activity;
                    EventDetailHolder registerListener = new EventDetailHolder(detailView);
                    int requestCode = FavoriteRegisterDialog.DEFAULT_CODE;
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        FavoriteRegisterDialog dialog = new FavoriteRegisterDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EVENT_TITLE", title);
                        dialog.setArguments(bundle);
                        dialog.listener = registerListener;
                        FragmentTransaction transaction = hostActivity.getFragmentManager().beginTransaction();
                        transaction.add(dialog, "Favorite");
                        transaction.commitAllowingStateLoss();
                    }
                } else if (!pidValue) {
                    if ("-1".equals(eventDetail.getPid())) {
                        if (!programmeFuture) {
                            ((EventDetailActivityView) view).showUnavailable();
                            return;
                        }
                        ((EventDetailActivityView) view).showFavoriteConfirm(CalraLinPreferences.toDisplayText(eventDetail.getTitle()));
                    } else if (eventDetail.getPid() == null) {
                        ((EventDetailActivityView) view).showUnavailable();
                        return;
                    }
                } else if (!programmeFuture) {
                    String title = CalraLinPreferences.toDisplayText(eventDetail.getTitle());
                    EventDetailActivityView detailView = (EventDetailActivityView) view;
                    Activity hostActivity = detailView.activity;
                    FavoriteDialogListener reminderListener = new FavoriteDialogListener(detailView);
                    int requestCode = FavoriteSingleSeriesDialog.DEFAULT_FLAGS;
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        FavoriteSingleSeriesDialog dialog = new FavoriteSingleSeriesDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("EVENT_TITLE", title);
                        dialog.setArguments(bundle);
                        dialog.callback = reminderListener;
                        FragmentTransaction transaction = hostActivity.getFragmentManager().beginTransaction();
                        transaction.add(dialog, "ReminderSingle");
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else {
                // For type values 2, 30 and 9, a past programme sets deletePending and shows the
                // unavailable message. An upcoming one goes straight to the confirm.
                if (!programmeFuture) {
                    deletePending = Boolean.TRUE;
                    ((EventDetailActivityView) view).showUnavailable();
                    return;
                }
                ((EventDetailActivityView) view).showFavoriteConfirm(CalraLinPreferences.toDisplayText(eventDetail.getTitle()));
            }
            // Every branch that did not return reaches this line, including the ones that only
            // open a dialog, so the flag flips before the user confirms anything.
            favorited = Boolean.TRUE;
        }
        // Uses the value captured on entry, so the logged action reflects the state before the
        // toggle: "TapRemoveReminder" for a favourite, "TapAddReminder" otherwise.
        if (bool.booleanValue()) {
            EbisEventDetail detail = eventDetail;
            if (detail != null) {
                EventCore eventCore = detail.createEventCore();
                ReminderRemoveTapContent content = new ReminderRemoveTapContent(eventCore, false);
                String screenName = AdIntegrationUtils.getScreenName(host);
                BehaviorLogger.instance.logAction("TapRemoveReminder", screenName, null, content);
            }
        } else {
            EbisEventDetail detail2 = eventDetail;
            if (detail2 != null) {
                EventCore eventCore2 = detail2.createEventCore();
                ReminderRegisterTapContent content2 = new ReminderRegisterTapContent(eventCore2, false);
                String screenName2 = AdIntegrationUtils.getScreenName(host);
                BehaviorLogger.instance.logAction("TapAddReminder", screenName2, null, content2);
            }
        }
    }

    /**
     * Sets favoriteType before the request so a later delete takes the series path. The station
     * key is the service id and network id joined by an underscore. Example: service "1024" with
     * network "32736" gives "1024_32736". This requires broadcaster to be non-null.
     */
    public void addSeriesFavorite(Activity host) {
        this.favoriteType = "series";
        String pid = this.eventDetail.getPid();
        String str = this.broadcaster.getServiceId() + "_" + this.broadcaster.getNetworkId();
        FavoriteAgent.getInstance().favoriteSeriesBulkAcquisition(CalraLinPreferences.getUserId(), str, pid, new SeriesFavoriteAllCallback(this, "series", host));
    }

    public void addSiFavorite(Activity host) {
        this.favoriteType = "si";
        final EbisEventDetail detail = this.eventDetail;
        String name = CalraLinPreferences.toDisplayText(detail.getTitle());
        // The contents id is parsed with Integer.parseInt, so a non-numeric id, such as the
        // "r_"-prefixed ids handled in shareEvent, throws NumberFormatException.
        FavoriteAgent.getInstance().addFavoriteItem(CalraLinPreferences.getUserId(), "si", Integer.parseInt(detail.getContentsId()), name, Boolean.TRUE, new EventFavoriteAddCallback(this, detail));
    }

    /**
     * Builds a share text from the title, channel, times and hashtags, adds a web link, and opens
     * the system share chooser. Nothing happens when eventDetail is null.
     */
    public final void shareEvent(Activity activity) {
        String eventName;
        if (eventDetail != null) {
            SimpleDateFormat dateFormat = DisplayDateFormats.dateFormat;
            SiType siType = TextHelpers.siTypeOf(eventDetail);
            // SiType.RADIKO titles are shared as-is; other titles go through toDisplayText first.
            if (siType == SiType.RADIKO) {
                eventName = eventDetail.getTitle();
            } else {
                eventName = CalraLinPreferences.toDisplayText(eventDetail.getTitle());
            }
            String programTitle = eventName;
            StringBuilder tag = new StringBuilder();
            // The hashtag title prefers the programme info title and falls back to the event name.
            if (eventDetail.getProgramInfo() != null) {
                programTitle = eventDetail.getProgramInfo().getProgramTitle();
            }

            String channel = eventDetail.getServiceName();

            // Non-RADIKO channel names are normalised. One exact name is kept unchanged, names
            // containing one of three fixed markers become a fixed short form, and the rest have
            // trailing digits removed. Example: "ABC12" becomes "ABC".
            if (TextHelpers.siTypeOf(eventDetail) != SiType.RADIKO) {
                if (!channel.equals("BS\u30d5\u30b8\u30fb181")) {
                    if (channel.contains("NHK\u7dcf\u5408")) {
                        channel = "NHK";
                    } else if (channel.contains("NHKE\u30c6\u30ec")) {
                        channel = "NHKE\u30c6\u30ec";
                    } else if (channel.contains("\u653e\u9001\u5927\u5b66")) {
                        channel = "\u653e\u9001\u5927\u5b66";
                    } else {
                        channel = channel.replaceAll("\\&\\+\\!\\,\\-\\_\\.", "");
                        channel = channel.replaceAll("[0-9]+$", "");
                    }
                } else {
                    channel = "BS\u30d5\u30b8\u30fb181";
                }
            }

            // The text takes the form "name channel start - end #title #channel". A date that
            // fails to parse is appended as the text "null", because StringBuilder does that for a
            // null String.
            TextHelpers.appendFourStrings(tag, eventName, " ", channel, " ");

            Date startTime = DateFormatter.parseDate(eventDetail.getS());
            Date endTime = DateFormatter.parseDate(eventDetail.getE());
            tag.append(startTime != null ? DateFormatter.shortDateFormat.format(startTime) : null);
            tag.append(" - ");
            tag.append(endTime != null ? DateFormatter.timeFormat.format(endTime) : null);
            String text = TextHelpers.buildFourStrings(tag.append(" ").append("#"), programTitle, " ", "#", channel);
            String url = null;
            if (eventDetail != null) {
                StringBuilder sb = new StringBuilder();

                // A contents id starting with "r_" gives a radio event link. Otherwise a usable
                // programme id gives an si link with an area code, and anything else gives a "-1"
                // link built from the SI type, event id, day key and service id.
                if (eventDetail.getContentsId() != null && eventDetail.getContentsId().startsWith("r_")) {
                    sb.append("https://tv-guide.example/radio_events/");
                    sb.append(eventDetail.getContentsId());
                    sb.append("?from=share");
                } else if (eventDetail.getPid() != null && !eventDetail.getPid().equals("-1")) {
                    // The stored area code indexes a string-array resource. An out-of-range index
                    // leaves url null, and the link then carries the text "null" as its area code.
                    final int areaCode = EpgPreferences.getAreaCode(GGMApplication.instance);
                    final String[] areaCodes = GGMApplication.instance.getResources().getStringArray(R.array.minds_area_code);
                    if (areaCodes != null && areaCode >= 0 && areaCode < areaCodes.length) {
                        url = areaCodes[areaCode];
                    }

                    sb.append("https://tv-guide.example/si/");
                    sb.append(eventDetail.getPid());
                    sb.append("?area_code=");
                    sb.append(url);
                    sb.append("&from=share");
                } else {
                    sb.append("https://tv-guide.example/si/-1?si_type=");
                    sb.append(eventDetail.getSiType());
                    sb.append("&event_id=");
                    sb.append(eventDetail.getEid());
                    sb.append("&program_date=");
                    sb.append(DateFormatter.formatDayKey(eventDetail.getS()));
                    sb.append("&service_id=");
                    sb.append(eventDetail.getSid());
                    sb.append("&from=share");
                }
                // url is reused: it held the area code above, and now holds the full link.
                url = sb.toString();

            }
            final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
            // The chooser receives the text and the link separated by one space, as plain text.
            intentBuilder.setText(text + " " + url);
            intentBuilder.setType("text/plain");
            intentBuilder.startChooser();
        }

    }

    /**
     * Tells the dialog whether the broadcast is still to come, comparing VersionInfoAgent's
     * current date with the parsed start time. The dialog is added only while the activity is
     * alive and not finishing.
     */
    public final void showOneSegDialog(Activity activity) {
        boolean isFuture = VersionInfoAgent.getInstance().getCurrentDate().before(DateFormatter.parseDate(eventDetail.getS()));
        // EventDetailLaunchCallback gets both the presenter and the activity to act on the user's
        // choice.
        OneSegDialogFragment.LaunchCallback callback = new EventDetailLaunchCallback(this, activity);
        int requestCode = OneSegDialogFragment.defaultCode;
        if (activity != null && !activity.isFinishing()) {
            OneSegDialogFragment fragment = new OneSegDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("FUTURE", isFuture);
            fragment.setArguments(bundle);
            fragment.launchCallback = callback;
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.add(fragment, "OneSeg");
            transaction.commitAllowingStateLoss();
        }
    }
}
