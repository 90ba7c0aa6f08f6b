/*
 * Shows one related event as the next or previous entry on the event detail screen and opens that
 * event's detail screen when tapped. The type comes from a styled XML attribute: NEXT and PREVIOUS
 * set the caption, and any other or absent value hides the view. bind stores the related event and
 * the callback and fills the image, title, date and broadcaster; a tap has no effect until bind
 * has run. On a tap the view starts a new EventDetailActivity with extras from the related event,
 * then logs the tap against the event the presenter currently shows.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import jp.co.miletro.ggm.android.activity.EventDetailActivity;
import jp.co.miletro.ggm.android.activity.EventDetailActivity.AnotherEventTapHandler;
import jp.co.miletro.ggm.android.log.entity.content.event.EventNextTapContent;
import jp.co.miletro.ggm.android.log.entity.content.event.EventPreviousTapContent;
import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.model.event.EbisRelationEvent;
import jp.co.miletro.ggm.android.model.event.EventCore;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.calralin.BehaviorLogger;
import app.config.ResourceIds;
import app.epg.callback.EventDetailPresenter;
import app.network.RequestQueueHolder;
import app.util.DateFormatter;

/**
 * イベント詳細画面の、「次の番組」「前の番組」情報
 */
public class EventAnotherView extends LinearLayout {

    @BindView(R.id.caption)
    public TextView mCaptionText;

    @BindView(R.id.clickable_area)
    public LinearLayout mClickableArea;

    @BindView(R.id.program_image)
    public NetworkImageView mProgramImage;
    @BindView(R.id.placeholder_image)
    public ImageView mPlaceholderImage;

    @BindView(R.id.title_text)
    public TextView mTitleText;
    @BindView(R.id.date_text)
    public TextView mDateText;
    @BindView(R.id.broadcaster_text)
    public TextView mBroadcasterText;

    /**
     * Maps the attribute's integer to a type: 0 is NEXT, 1 is PREVIOUS, and every other value,
     * including 2, ends up as UNDEFINED.
     */
    public enum AnotherType {
        NEXT(0),
        PREVIOUS(1),
        UNDEFINED(2);

        private final int mIndex;

        AnotherType(int index) {
            mIndex = index;
        }

        private int getIndex() {
            return mIndex;
        }

        /**
         * Overloads the implicit valueOf(String) with an int parameter and scans all three
         * constants; a value such as -1 matches none of them and returns UNDEFINED.
         */
        private static AnotherType valueOf(int type) {
            for (AnotherType t : AnotherType.values()) {
                if (t.getIndex() == type) {
                    return t;
                }
            }
            return UNDEFINED;
        }

    }

    /**
     * Set by bind and read on each tap to build the intent and the log entry.
     */
    public EbisRelationEvent relationEvent;

    /**
     * Resolved once in the constructor; it stays null only if obtainStyledAttributes returned
     * null.
     */
    public AnotherType anotherType;

    public Context context;

    public Callback listener;

    public interface Callback {
    }

    public EventAnotherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_event_another, this);
        ButterKnife.bind(this, rootView);
        // The first entry of the styleable array is read, with -1 as the fallback when the
        // attribute is absent, so a view with no type attribute becomes UNDEFINED.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.eventAnotherViewAttrs);
        if (ta != null) {
            anotherType = EventAnotherView.AnotherType.valueOf(ta.getInt(0, -1));
        }
        // rootView is this view itself, so both the null case and UNDEFINED hide the whole widget.
        if (anotherType != null) {
            switch (anotherType) {
                case NEXT:
                    mCaptionText.setText(this.context.getString(R.string.event_another_caption_next));
                    break;
                case PREVIOUS:
                    mCaptionText.setText(this.context.getString(R.string.event_another_caption_prev));
                    break;
                case UNDEFINED:
                    rootView.setVisibility(GONE);
                    break;
            }
        } else {
            rootView.setVisibility(GONE);
        }
        // The listener is attached for every type, but clicks do nothing until bind sets both
        // listener and relationEvent.
        mClickableArea.setOnClickListener(clickListener);
    }

    /**
     * Callers pass a non-null eventRelation, since it is dereferenced at once.
     */
    public void bind(EbisRelationEvent eventRelation, Callback callback) {
        this.relationEvent = eventRelation;
        this.listener = callback;

        String imageUrl = eventRelation.getTopImageUrl();
        // The two image views are switched in opposite directions, so exactly one of them is
        // visible: the network image when a URL exists, the placeholder otherwise.
        if (imageUrl != null) {
            mPlaceholderImage.setVisibility(View.GONE);
            mProgramImage.setVisibility(View.VISIBLE);
            // NetworkImageView needs an ImageLoader to fetch the URL; it comes from
            // RequestQueueHolder.getInstance for this context.
            ImageLoader loader = RequestQueueHolder.getInstance(context).imageLoader;
            mProgramImage.setImageUrl(imageUrl, loader);
        } else {
            mPlaceholderImage.setVisibility(View.VISIBLE);
            mProgramImage.setVisibility(View.GONE);
        }
        mTitleText.setText(CalraLinPreferences.toDisplayText(eventRelation.getTitle()));
        mDateText.setText(DateFormatter.formatDisplay(eventRelation.getS()));
        mBroadcasterText.setText(eventRelation.getServiceName());
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (relationEvent != null) {
                    EventCore eventCore = relationEvent.createEventCore();
                    // Copied to a local here; after startActivity its value decides which tap log
                    // entry is written.
                    EventAnotherView.AnotherType type = anotherType;
                    String ebisId = relationEvent.getEbisId();
                    String contentId = relationEvent.getContentsId();
                    // listener must be an EventDetailActivity.AnotherEventTapHandler; its activity
                    // starts the new screen and supplies the presenter whose eventDetail is
                    // logged.
                    EventDetailActivity callback = ((AnotherEventTapHandler) listener).activity;
                    EventDetailPresenter presenter = callback.presenter;

                    // 選択された番組の詳細画面を開く
                    Intent intent = new Intent(callback, EventDetailActivity.class);
                    // With an ebis id, the intent carries that id plus the SI type, service id,
                    // event id and program date, and it carries the content id only if that is
                    // non-null. Without an ebis id, only CONTENT_ID and SI_TYPE are sent; for
                    // example, a null ebisId and a content id "X" give just those two extras.
                    if (ebisId != null) {
                        if (contentId != null) {
                            intent.putExtra("CONTENT_ID", contentId);
                        }
                        intent.putExtra("EBIS_ID", ebisId);
                        intent.putExtra("SI_TYPE", eventCore.getSiType().getValue());
                        intent.putExtra("SERVICE_ID", eventCore.getServiceId());
                        intent.putExtra("EVENT_ID", eventCore.getEventId());
                        intent.putExtra("PROGRAM_DATE", eventCore.getProgramDateString());
                    } else {
                        intent.putExtra("CONTENT_ID", contentId);
                        intent.putExtra("SI_TYPE", eventCore.getSiType().getValue());
                    }
                    intent.putExtra("NEW_LOG_FROM_SCREEN", AdIntegrationUtils.getNewLogScreenName(callback));
                    callback.startActivity(intent);

                    // 表示中の番組から次／前の番組へのタップを記録する
                    if (type == AnotherType.NEXT) {
                        EbisEventDetail eventDetail = presenter.eventDetail;
                        if (eventDetail != null) {
                            EventCore currentCore = eventDetail.createEventCore();
                            // The log content pairs the core of the event currently shown with the
                            // core of the tapped event.
                            EventNextTapContent content = new EventNextTapContent(currentCore, eventCore);
                            String screenName = AdIntegrationUtils.getScreenName(callback);
                            BehaviorLogger.instance.logAction("TapNextEvent", screenName, null, content);
                        }
                    } else {
                        EbisEventDetail eventDetail = presenter.eventDetail;
                        if (eventDetail != null) {
                            EventCore currentCore = eventDetail.createEventCore();
                            EventPreviousTapContent content = new EventPreviousTapContent(currentCore, eventCore);
                            String screenName = AdIntegrationUtils.getScreenName(callback);
                            BehaviorLogger.instance.logAction("TapPreviousEvent", screenName, null, content);
                        }
                    }
                }
            }
        }
    };
}
