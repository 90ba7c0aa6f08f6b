/*
 * Shows one programme's detail. onCreate binds the views, wires the panels and builds an
 * EventDetailPresenter whose view is an EventDetailActivityView; loadEvent then starts one of four
 * loads through EventDetailAgent, with a callback that hands the result to the presenter. The
 * callbacks render through EventDetailActivityView, whose updateDetailView fills every section
 * from an EbisEventDetail and hides the sections with no data. The activity's public fields are
 * the state the nested handlers share: each handler keeps a back reference and turns taps into
 * intents or analytics events. presenter must exist before loadEvent runs, and analytics must be
 * set before any VOD tap is logged.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import ads.integration.AdIntegrationUtils;
import app.callbacks.Handler2;
import app.callbacks.Provider;
import app.core.guide.mobile.client.callbacks.LinkClickListener;
import app.dialogs.FavoriteListDialog;
import app.dialogs.FavoriteSingleSeriesDialog;
import app.epg.callback.EventDetailIntentLoadCallback;
import app.epg.callback.EventDetailLoadCallback;
import app.epg.callback.EventDetailLoadCallback2;
import app.epg.callback.EventDetailPresenter;
import app.guide.client.mobile.core.view.EventDetailView;
import app.ui.adapter2.EventBannerAdapter;
import app.ui.adapter2.RelatedEventListAdapter;
import app.ui.adapter2.TalentListAdapter;
import app.ui.adapter2.ThumbnailListAdapter;
import app.ui.adapter2.VodActionListener;
import app.ui.listeners.EventDetailDialogHolder;
import app.ui.listeners.EventLinkWrapTask;
import app.ui.listeners.TalentToggleListener;
import app.network.RequestQueueHolder;
import app.util.DateFormatter;
import app.util.LinkUtil;
import jp.co.miletro.ggm.android.agent.EventDetailAgent;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.log.entity.params.EventDetailFromParams;
import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EbisEventVod;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.model.event.EventDescription;
import jp.co.miletro.ggm.android.model.event.EventRadiko;
import jp.co.miletro.ggm.android.model.event.EventTalent;
import jp.co.miletro.ggm.android.model.event.ExternalUrl;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.SelectableTextView;
import jp.co.miletro.ggm.android.widget.event.CampaignContentView;
import jp.co.miletro.ggm.android.widget.event.EventAnotherView;
import jp.co.miletro.ggm.android.widget.event.EventBannerView;
import jp.co.miletro.ggm.android.widget.event.EventDescriptionView;
import jp.co.miletro.ggm.android.widget.event.EventDetailHeader;
import jp.co.miletro.ggm.android.widget.event.EventErrorView;
import jp.co.miletro.ggm.android.widget.event.EventLinkAroundLayout;
import jp.co.miletro.ggm.android.widget.event.EventLinkUrlView;
import jp.co.miletro.ggm.android.widget.event.EventYouTubeVideoViews;
import jp.co.miletro.ggm.android.widget.event.MainDescriptionItemView;
import jp.co.miletro.ggm.android.widget.event.RadikoContentView;
import jp.co.miletro.ggm.android.widget.event.RelatedEventView;
import jp.co.miletro.ggm.android.widget.event.SubDescriptionItemView;
import jp.co.miletro.ggm.android.widget.event.VodContentView;
import jp.co.miletro.ggm.android.widget.event.VodHeaderContentView;

/**
 * Programme detail screen. The extras (or the same keys in the query of a push's data uri) choose
 * the load: EBIS_ID by ebis id, else CONTENT_ID by content id, else SI_TYPE + SERVICE_ID + EVENT_ID +
 * PROGRAM_DATE by the event key, else the latest airing of a deep link's entity. EventDetailPresenter holds the state; the nested types are the listeners the
 * screen's widgets and dialogs cast to.
 */
public class EventDetailActivity extends ActivityBase {
    /**
     * EventDetailActivity_ViewBinding fills these view fields in onCreate; they are null until it
     * runs.
     */
    public RelativeLayout eventDetailContainer;
    public NestedScrollView mScrollView;
    public View mHeaderExtraPastArea;
    public RelativeLayout mPastNoticeArea;
    public TextView mPastNoticeText;
    public VodHeaderContentView vodHeaderContentView;
    public RelativeLayout mRadikoNoticeArea;
    public TextView mRadikoNoticeText;
    public TextView mRadikoNoticeActionText;
    public TextView mTitleText;
    public TextView mDateText;
    public NetworkImageView mTopImage;
    public SelectableTextView mSynopsisText;
    public EventDescriptionView mEventDescriptionView;
    public RecyclerView mTalentRecyclerView;
    public TextView mSwitchTalentText;
    public View mSpaceTalentBottomView;
    public EventYouTubeVideoViews eventYouTubeVideoViews;
    public RecyclerView mThumbnailRecyclerView;
    public EventBannerView mEventBannerView;
    public EventLinkAroundLayout mLinkLayout;
    public View mOneSegPanel;
    public TextView mOneSegText;
    public View mReminderPanel;
    public ImageView mReminderOnIcon;
    public ImageView mReminderOffIcon;
    public TextView mReminderText;
    public View mRemoteRecPanel;
    public View mSharePanel;
    public VodContentView vodFirstContentView;
    public VodContentView vodSecondContentView;
    public VodContentView vodThirdContentView;
    public VodContentView vodFourthContentView;
    public VodContentView vodFifthContentView;
    public RadikoContentView mRadikoContentView;
    public EventAnotherView mNextEventView;
    public EventAnotherView mPreviousEventView;
    public RelatedEventView mRelatedEventView;
    public CampaignContentView mCampaignContentView;
    public EventDetailHeader mEventDetailHeader;
    public EventErrorView mEventErrorView;
    public ProgressBar mProgressBar;

    /**
     * Created in onCreate before loadEvent, which reads and writes its fields; onResume reads it
     * too.
     */
    public EventDetailPresenter presenter;
    public FirebaseAnalytics analytics;
    public String favoriteSource;
    /**
     * Replaced with a new adapter on every updateDetailView call.
     */
    public TalentListAdapter talentAdapter;
    public ProgressDialog progressDialog;
    /**
     * Field initialisers run before onCreate, so both handlers exist from construction and only
     * reach the views and analytics later, through activity.
     */
    public VodActionListener vodClickListener = new VodActionHandler(this);
    public CampaignContentView.Callback campaignListener = new CampaignTapHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeader();
        hideTabBar();
        addContentLayout(R.layout.activity_event_detail);
        // Must come before any view field is used below; otherwise every setOnClickListener call
        // here would hit a null field.
        new EventDetailActivity_ViewBinding(this, findViewById(R.id.content_layout));
        analytics = FirebaseAnalytics.getInstance(this);
        // The panels below reuse the header's own click listeners, so a panel tap and the matching
        // header icon tap run the same code.
        mEventDetailHeader.setOnHeaderActionListener(new HeaderListener(this));
        // The page's panels act as the header's icons do.
        mSharePanel.setOnClickListener(mEventDetailHeader.shareClickListener);
        mRemoteRecPanel.setOnClickListener(mEventDetailHeader.remoteRecClickListener);
        mReminderPanel.setOnClickListener(mEventDetailHeader.reminderClickListener);
        mOneSegPanel.setOnClickListener(mEventDetailHeader.oneSegClickListener);
        // A ContentCallback is built only to obtain its radikoListener; the listener keeps it
        // reachable through its outer field.
        mRadikoContentView.listener = new ContentCallback(this).radikoListener;
        mSwitchTalentText.setOnClickListener(new TalentToggleListener(this));

        // Set up before loadEvent, which calls into the presenter and casts presenter.view back to
        // EventDetailActivityView.
        presenter = new EventDetailPresenter();
        presenter.view = new EventDetailActivityView(this);
        Intent intent = getIntent();
        // NEW_LOG_FROM_SCREEN wins when present; otherwise OLD_LOG_FROM_SCREEN is used, which may
        // itself be null.
        presenter.fromScreen = intent.getStringExtra("NEW_LOG_FROM_SCREEN") != null ? intent.getStringExtra("NEW_LOG_FROM_SCREEN") : intent.getStringExtra("OLD_LOG_FROM_SCREEN");
        // sourceId keeps this first value, while loadEvent may later overwrite fromScreen for a
        // favourite push.
        presenter.sourceId = presenter.fromScreen;
        // fromParams is built from the initial fromScreen and all the extras, before loadEvent can
        // change fromScreen.
        presenter.fromParams = new EventDetailFromParams(presenter.fromScreen, intent.getExtras());
        // A programme opened from a news article logs its news tap when it loads.
        presenter.logEnabled = intent.getBooleanExtra("NEWS_SCREEN_FLAG", false);
        loadEvent(intent);
    }

    /** The screen view (which ForegroundTracker leaves to this screen) goes out with the loaded programme. */
    @Override
    public void onResume() {
        super.onResume();
        // With no detail loaded yet there is nothing to send, so needsSync records that a resume
        // passed without a log.
        if (presenter.eventDetail != null) {
            AdIntegrationUtils.sendEventDetailLog(this, presenter.eventDetail);
        } else {
            presenter.needsSync = true;
        }
    }

    /** Picks the load from the extras, or from the push's data uri. */
    public void loadEvent(Intent intent) {
        // The extras supply the default keys; SI_TYPE defaults to -1, which the checks below treat
        // as no type.
        String ebisId = intent.getStringExtra("EBIS_ID");
        String contentId = intent.getStringExtra("CONTENT_ID");
        int siType = intent.getIntExtra("SI_TYPE", -1);
        String serviceId = intent.getStringExtra("SERVICE_ID");
        String eventId = intent.getStringExtra("EVENT_ID");
        String programDate = intent.getStringExtra("PROGRAM_DATE");
        Uri data = intent.getData();
        // A hierarchical data uri replaces every key, even those the extras set and the uri lacks,
        // which then become null; for example, a uri carrying only ebis_id leaves contentId,
        // serviceId, eventId and programDate null and siType at -1.
        if (data != null && data.isHierarchical()) {
            // Only the favourite-push action renames the source; any other uri keeps the current
            // fromScreen.
            presenter.fromScreen = "INTENT_ACTION_GCM_FAVORITE".equals(intent.getAction()) ? "favorite_push" : presenter.fromScreen;
            ebisId = data.getQueryParameter("ebis_id");
            contentId = data.getQueryParameter("contents_id");
            // Integer.parseInt throws NumberFormatException for an si_type that is not a number.
            siType = data.getQueryParameter("si_type") != null ? Integer.parseInt(data.getQueryParameter("si_type")) : -1;
            serviceId = data.getQueryParameter("service_id");
            eventId = data.getQueryParameter("event_id");
            programDate = data.getQueryParameter("program_date");
        }
        if (ebisId != null) {
            // Unlike the two branches below, this one does not call showLoading before loading,
            // and it passes siType even when that is -1.
            presenter.loadEventDetail(this, ebisId, intent, CalraLinPreferences.getEventDetailAdditionals(SiType.get(siType), null, ebisId), Boolean.FALSE);
        } else if (contentId != null) {
            ((EventDetailActivityView) presenter.view).showLoading();
            // The callback gets the presenter, the intent and the activity so it can finish the
            // load on the screen.
            EventDetailAgent.getInstance().loadEventDetail(contentId, new EventDetailIntentLoadCallback(presenter, intent, this));
        } else if (siType != -1 && serviceId != null && eventId != null && programDate != null) {
            EventCore core = new EventCore(siType, serviceId, eventId, programDate);
            ((EventDetailActivityView) presenter.view).showLoading();
            EventDetailAgent.getInstance().loadEventDetail(core, new EventDetailLoadCallback(presenter, core, this, intent));
        } else {
            // The "recent" entity of a deep link that names only a path segment.
            mProgressBar.setVisibility(View.VISIBLE);
            // TALENT_ID is always read from the extras, even when a data uri replaced the other
            // keys, and it may be null.
            EventDetailAgent.getInstance().loadRecentEventDetail(intent.getStringExtra("TALENT_ID"), true, new EventDetailLoadCallback2(presenter, this, intent));
        }
    }

    /** Text with its urls and mail addresses as links that LinkHandler opens. */
    public CharSequence linked(String text) {
        // Null passes through, so setText clears the view; other text is wrapped in a
        // SpannableString so LinkUtil can attach link spans.
        return text == null ? null : LinkUtil.linkify(this, new SpannableString(text), new LinkHandler(this));
    }

    /** The one-seg panel and header icon: terrestrial events of a known broadcaster. */
    public void updateOneSegPanel(EbisEventDetail detail, Broadcaster broadcaster) {
        // The panel is visible only when both detail and broadcaster are non-null and the SI type
        // maps to DTTB; the panel and the header icon are always set together.
        boolean visible = detail != null && broadcaster != null && SiType.get(detail.getSiType()) == SiType.DTTB;
        mOneSegPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEventDetailHeader.setOneSegIconStatus(visible);
    }

    /** The screen as the presenter and its callbacks see it. */
    public static class EventDetailActivityView implements EventDetailView {
        public final EventDetailActivity activity;

        public EventDetailActivityView(EventDetailActivity activity) {
            this.activity = activity;
        }

        public void showLoading() {
            // Hides an earlier error so that a reload does not show the error and the spinner at
            // once.
            activity.mEventErrorView.setVisibility(View.GONE);
            activity.mProgressBar.setVisibility(View.VISIBLE);
        }

        public void hideLoading() {
            activity.mProgressBar.setVisibility(View.GONE);
        }

        public void showError() {
            // Hides the content so the error view stands alone; the progress bar is left as it is,
            // and hideLoading clears it.
            activity.mScrollView.setVisibility(View.GONE);
            activity.mEventErrorView.setVisibility(View.VISIBLE);
        }

        public void showClientError() {
            // Shows the same error state as showError, plus a network toast.
            showError();
            Toast.makeText(activity, R.string.error_text_network, Toast.LENGTH_SHORT).show();
        }

        public void showUnavailable() {
            Toast.makeText(activity, R.string.event_detail_unavailable, Toast.LENGTH_SHORT).show();
        }

        public void showFavoriteError() {
            Toast.makeText(activity, R.string.event_detail_favorite_error, Toast.LENGTH_SHORT).show();
        }

        /** Single or series registration (FavoriteListDialog). */
        public void showFavoriteConfirm(String title) {
            FavoriteListDialog dialog = new FavoriteListDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EVENT_TITLE", title);
            dialog.setArguments(bundle);
            dialog.callback = new EventDetailDialogHolder(this);
            // The flag is set before the commit so the presenter sees the dialog as showing at
            // once; endFavoriteDialog clears it.
            activity.presenter.favoriteDialogShowing = true;
            // commitAllowingStateLoss lets the add go through even after the state has been saved,
            // at the cost of the dialog not being restored.
            activity.getFragmentManager().beginTransaction().add(dialog, "FavoriteList").commitAllowingStateLoss();
        }

        public void updateDetailView(EbisEventDetail detail, Broadcaster broadcaster, EventTimePosition position) {
            EventDetailActivity a = activity;
            // Undoes showError's hiding of the scroll view when a load succeeds after an error.
            a.mScrollView.setVisibility(View.VISIBLE);
            a.mTitleText.setText(CalraLinPreferences.toDisplayText(detail.getTitle()));
            a.mDateText.setText(DateFormatter.formatDisplay(detail.getS()) + "  " + detail.getServiceNameWithChNum());
            // A past programme gets both the extra header area and the past notice; any other
            // position hides both.
            a.mHeaderExtraPastArea.setVisibility(position == EventTimePosition.PAST ? View.VISIBLE : View.GONE);
            a.mPastNoticeArea.setVisibility(position == EventTimePosition.PAST ? View.VISIBLE : View.GONE);
            String topImage = detail.getTopImageUrl();
            // The image view is hidden when there is no url and is only given an image when there
            // is one.
            a.mTopImage.setVisibility(topImage != null ? View.VISIBLE : View.GONE);
            if (topImage != null) {
                a.mTopImage.setImageUrl(topImage, RequestQueueHolder.getInstance(a).imageLoader);
            }
            a.mSynopsisText.setText(a.linked(detail.getOfficialNote()));
            // LinkMovementMethod is what makes the spans added by linked react to taps.
            a.mSynopsisText.setMovementMethod(LinkMovementMethod.getInstance());
            // Descriptions: main ones listed, sub ones in the expandable area.
            a.mEventDescriptionView.mMainDescriptionArea.removeAllViews();
            a.mEventDescriptionView.mSubDescriptionArea.removeAllViews();
            a.mEventDescriptionView.subDescriptionItems = new ArrayList<>();
            // With no descriptions, both areas stay empty and the switch panel below is hidden.
            if (detail.getDescriptions() != null) {
                for (EventDescription description : detail.getDescriptions().getMainDescriptionList()) {
                    MainDescriptionItemView item = new MainDescriptionItemView(a);
                    item.description = description;
                    item.mTitleText.setText(description.getTitle());
                    item.mDescriptionText.setText(a.linked(description.getNote()));
                    item.mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    a.mEventDescriptionView.mMainDescriptionArea.addView(item);
                }
                for (EventDescription description : detail.getDescriptions().getSubDescriptionList()) {
                    SubDescriptionItemView item = new SubDescriptionItemView(a);
                    item.eventDescription = description;
                    item.mTitleText.setText(description.getTitle());
                    item.mDescriptionText.setText(a.linked(description.getNote()));
                    item.mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                    a.mEventDescriptionView.subDescriptionItems.add(item);
                    a.mEventDescriptionView.mSubDescriptionArea.addView(item);
                }
            }
            // The switch appears only when at least one sub description was added.
            a.mEventDescriptionView.mSwitchPanel.setVisibility(a.mEventDescriptionView.subDescriptionItems.isEmpty() ? View.GONE : View.VISIBLE);
            // Talents: 16 until the toggle shows all.
            ArrayList<EventTalent> talents = detail.getAllTalentList();
            a.talentAdapter = new TalentListAdapter(a, talents, new TalentActionHandler(a));
            // Four columns per row, so the first 16 talents fill four rows.
            a.mTalentRecyclerView.setLayoutManager(new GridLayoutManager(a, 4));
            a.mTalentRecyclerView.setAdapter(a.talentAdapter);
            boolean hasTalents = talents != null && !talents.isEmpty();
            a.mTalentRecyclerView.setVisibility(hasTalents ? View.VISIBLE : View.GONE);
            a.mSwitchTalentText.setVisibility(talents.size() > 16 ? View.VISIBLE : View.GONE);
            // Sub images, banners, links.
            ArrayList<String> thumbnails = detail.getSubImageUrlList();
            a.mThumbnailRecyclerView.setLayoutManager(new LinearLayoutManager(a, LinearLayoutManager.HORIZONTAL, false));
            // Null is replaced by an empty list for the adapter, while the visibility below still
            // tests the original value.
            a.mThumbnailRecyclerView.setAdapter(new ThumbnailListAdapter(a, thumbnails != null ? thumbnails : new ArrayList<>()));
            a.mThumbnailRecyclerView.setVisibility(thumbnails != null && !thumbnails.isEmpty() ? View.VISIBLE : View.GONE);
            boolean hasBanners = detail.getBtnImg() != null && !detail.getBtnImg().isEmpty();
            a.mEventBannerView.setVisibility(hasBanners ? View.VISIBLE : View.GONE);
            // The banner adapter is only replaced when there are banners; otherwise the hidden
            // view keeps whatever adapter it had before.
            if (hasBanners) {
                a.mEventBannerView.mBannerRecyclerView.setAdapter(new EventBannerAdapter(a, detail.getBtnImg(), new BannerTapListener(a)));
            }
            // The link rows are removed and rebuilt from detail.getNormalizedUrlList on every
            // call.
            a.mLinkLayout.removeAllViews();
            a.mLinkLayout.externalUrls = detail.getNormalizedUrlList();
            if (a.mLinkLayout.externalUrls != null) {
                for (ExternalUrl url : a.mLinkLayout.externalUrls) {
                    EventLinkUrlView row = new EventLinkUrlView(a);
                    row.externalUrl = url;
                    row.mLinkText.setText(url.getDisplayTitle());
                    row.listener = new LinkListener(a);
                    a.mLinkLayout.addView(row);
                }
                // Posted, so EventLinkWrapTask runs later on the UI thread, once the new rows are
                // in the layout.
                a.mLinkLayout.post(new EventLinkWrapTask(a));
            }
            // Next, previous and related programmes.
            a.mNextEventView.setVisibility(detail.getNext() != null ? View.VISIBLE : View.GONE);
            // bind is only called with a non-null event, and each of next and previous gets its
            // own AnotherEventTapHandler.
            if (detail.getNext() != null) {
                a.mNextEventView.bind(detail.getNext(), new AnotherEventTapHandler(a));
            }
            a.mPreviousEventView.setVisibility(detail.getPrev() != null ? View.VISIBLE : View.GONE);
            if (detail.getPrev() != null) {
                a.mPreviousEventView.bind(detail.getPrev(), new AnotherEventTapHandler(a));
            }
            // Null and empty relations both hide the section.
            boolean hasRelations = detail.getRelations() != null && !detail.getRelations().isEmpty();
            a.mRelatedEventView.setVisibility(hasRelations ? View.VISIBLE : View.GONE);
            if (hasRelations) {
                a.mRelatedEventView.adapter = new RelatedEventListAdapter(a, detail.getRelations(), new RelatedEventActionHandler(a));
                a.mRelatedEventView.mRelatedRecyclerView.setAdapter(a.mRelatedEventView.adapter);
            }
            // Header panels: share always, remote recording where the type can be reserved.
            a.mSharePanel.setVisibility(View.VISIBLE);
            // Remote recording needs a reservable SI type and a programme that is not past; for
            // example, a past programme hides the panel whatever its type.
            a.mRemoteRecPanel.setVisibility(a.presenter.canReserveSi(SiType.get(detail.getSiType())) && position != EventTimePosition.PAST ? View.VISIBLE : View.GONE);
            // Runs last, so the one-seg panel follows the same detail and broadcaster as the rest
            // of the page.
            a.updateOneSegPanel(detail, broadcaster);
        }

        public void showRadikoInfo(EventRadiko radiko) {
            activity.mRadikoContentView.radiko = radiko;
            activity.mRadikoContentView.mCaptionText.setText(radiko.getCaption());
            activity.mRadikoContentView.mTitleText.setText(radiko.getTitle());
            activity.mRadikoContentView.mSubtitleText.setText(radiko.getSubtitle());
            // Loads through the shared RequestQueueHolder image loader, as the top image does.
            activity.mRadikoContentView.mContentImage.setImageUrl(radiko.getPictureUrl(), RequestQueueHolder.getInstance(activity).imageLoader);
            activity.mRadikoContentView.setVisibility(View.VISIBLE);
        }

        public void hideRadikoInfo() {
            activity.mRadikoContentView.setVisibility(View.GONE);
        }

        /** The notice above the title: listen now, or a future programme. */
        public void showRadikoButtons(EventRadiko radiko, boolean future) {
            activity.mRadikoNoticeArea.setVisibility(View.VISIBLE);
            // A future programme gets its own text and no action; a current one shows the action
            // text.
            activity.mRadikoNoticeText.setText(future ? R.string.event_detail_radiko_future : R.string.event_detail_radiko_now);
            activity.mRadikoNoticeActionText.setVisibility(future ? View.GONE : View.VISIBLE);
        }

        public void hideRadikoButtons() {
            activity.mRadikoNoticeArea.setVisibility(View.GONE);
        }

        public void showAddButton() {
            // This also shows the panel, while showRemoveButton leaves the panel's visibility
            // alone; showReminderPanel shows it on its own.
            activity.mReminderPanel.setVisibility(View.VISIBLE);
            activity.mReminderOnIcon.setVisibility(View.GONE);
            activity.mReminderOffIcon.setVisibility(View.VISIBLE);
            activity.mReminderText.setText(R.string.favorite_register_title);
        }

        public void showRemoveButton() {
            activity.mReminderOnIcon.setVisibility(View.VISIBLE);
            activity.mReminderOffIcon.setVisibility(View.GONE);
            activity.mReminderText.setText(R.string.favorite_unregister);
        }

        public void showReminderPanel() {
            activity.mReminderPanel.setVisibility(View.VISIBLE);
        }

        /** After an add: the header shows the programme as a favourite. */
        public void updateFavoriteViews() {
            activity.presenter.updateHeader(activity.presenter.eventDetail, Boolean.TRUE);
        }

        /** After a delete: the header shows the programme as no favourite. */
        public void onFavoriteDeleted() {
            activity.presenter.updateHeader(activity.presenter.eventDetail, Boolean.FALSE);
        }

        /** Tells the opener (the favourites list) that the favourites changed. */
        public void notifyFavoriteChanged() {
            // setResult only stores the result; the opener receives RESULT_OK with this action
            // once the activity finishes.
            activity.setResult(RESULT_OK, new Intent("favorite_modification_broadcast"));
        }

        public void onFavoriteStateChanged() {
            // Has the same effect as notifyFavoriteChanged.
            notifyFavoriteChanged();
        }

        /** Ends the favourite dialog flow. */
        public void endFavoriteDialog() {
            // Pairs with showFavoriteConfirm, which set the flag.
            activity.presenter.favoriteDialogShowing = false;
        }
    }

    /**
     * Keeps only outer; onCreate registers one instance on the header.
     */
    public static class HeaderListener implements EventDetailHeader.OnHeaderActionListener {
        public final EventDetailActivity outer;

        public HeaderListener(EventDetailActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Given to every external-url row built in updateDetailView; a tap opens the url with
     * ACTION_VIEW.
     */
    public static class LinkListener implements LinkClickListener {
        public final EventDetailActivity activity;

        public LinkListener(EventDetailActivity activity) {
            this.activity = activity;
        }

        public void onLinkClick(String url) {
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // url.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Passed to LinkUtil.linkify by linked, so links in the synopsis and the description texts
     * open through here.
     */
    public static class LinkHandler implements Handler2 {
        public final EventDetailActivity activity;

        public LinkHandler(EventDetailActivity activity) {
            this.activity = activity;
        }

        public void onLinkClick(String uri) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    /**
     * A new one is made on each updateDetailView call that has banners; a tap opens the banner's
     * url with ACTION_VIEW.
     */
    public static class BannerTapListener implements Handler2 {
        public final EventDetailActivity activity;

        public BannerTapListener(EventDetailActivity activity) {
            this.activity = activity;
        }

        public void openLink(String url) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public static class VodActionHandler implements VodActionListener {
        public final EventDetailActivity activity;

        public VodActionHandler(EventDetailActivity activity) {
            this.activity = activity;
        }

        public void onVodClick(EbisEventVod vod, String position) {
            Bundle params = new Bundle();
            params.putString("provider", vod.getProvider());
            // The event name carries the position, so position "1" logs "tap_vod_1", with the
            // provider as its single parameter; analytics must already have been set in onCreate.
            activity.analytics.logEvent("tap_vod_" + position, params);
        }
    }

    public static class TalentActionHandler implements Provider {
        public final EventDetailActivity activity;

        public TalentActionHandler(EventDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Talent rows only exist after updateDetailView, so presenter.eventDetail is set by the
         * time this runs.
         */
        public void onTalentClick(EventTalent talent, String from) {
            Intent intent = new Intent(activity, TalentDetailActivity.class);
            intent.putExtra("EVENT_TALENT", talent);
            // The programme the talent was opened from, for the talent screen's log.
            EventCore core = activity.presenter.eventDetail.createEventCore();
            // SI_TYPE goes out as a String of the type's value, not as an int, unlike the int
            // extra loadEvent reads.
            intent.putExtra("SI_TYPE", Integer.toString(core.getSiType().getValue()));
            intent.putExtra("SERVICE_ID", core.getServiceId());
            intent.putExtra("EVENT_ID", core.getEventId());
            intent.putExtra("PROGRAM_DATE", core.getProgramDateString());
            activity.startActivity(intent);
        }
    }

    /**
     * Passed to each RelatedEventListAdapter built in updateDetailView; it holds only the
     * activity.
     */
    public static class RelatedEventActionHandler implements RelatedEventView.RelatedEventListener {
        public final EventDetailActivity activity;

        public RelatedEventActionHandler(EventDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * A new one is made for each next or previous view that gets bound.
     */
    public static class AnotherEventTapHandler implements EventAnotherView.Callback {
        public final EventDetailActivity activity;

        public AnotherEventTapHandler(EventDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Created once, as the field initialiser of campaignListener.
     */
    public static class CampaignTapHandler implements CampaignContentView.Callback {
        public final EventDetailActivity activity;

        public CampaignTapHandler(EventDetailActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Owns the radiko listener; the nested listener reaches the activity through outer.outer.
     */
    public static class ContentCallback {
        public final EventDetailActivity outer;
        public final RadikoContentListener radikoListener = new RadikoContentListener(this);

        public ContentCallback(EventDetailActivity outer) {
            this.outer = outer;
        }

        public static class RadikoContentListener implements RadikoContentView.RadikoActionListener {
            public final ContentCallback outer;

            public RadikoContentListener(ContentCallback outer) {
                this.outer = outer;
            }
        }
    }

    /**
     * Only a namespace for the single-or-series dialog listener, which keeps the
     * EventDetailActivityView as parent.
     */
    public static class FavoriteActions {
        public static class FavoriteDialogListener implements FavoriteSingleSeriesDialog.FavoriteSingleSeriesCallback {
            public final EventDetailActivityView parent;

            public FavoriteDialogListener(EventDetailActivityView parent) {
                this.parent = parent;
            }
        }
    }
}
