/*
 * Looks up each view of the programme guide screen inside the given root view and stores it in the
 * matching field of EpgActivity, using ButterKnife's Utils helpers. Every lookup happens once, in
 * the constructor, so the activity's layout must already be inside view when the binding is built.
 * A missing id makes a required lookup throw an error that quotes the field description. A view of
 * another class fails the typed lookups. unbind does nothing, so the fields keep their views.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.widget.LatteView;

import jp.co.miletro.ggm.android.widget.epg.CoachMark;
import jp.co.miletro.ggm.android.widget.epg.DateSelectView;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;
import jp.co.miletro.ggm.android.widget.epg.GenreSelectView;

public class EpgActivity_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread and writes the activity's fields directly. A description such as
     * "field 'mTopContainer'" only serves as the label in the error raised when that id is absent.
     */
    @UiThread
    public EpgActivity_ViewBinding(EpgActivity activity, View view) {
        activity.mTopContainer = Utils.findRequiredViewAsType(view, R.id.top_container, "field 'mTopContainer'", FrameLayout.class);
        activity.mEpgHeader = Utils.findRequiredViewAsType(view, R.id.epg_header, "field 'mEpgHeader'", EpgHeader.class);
        activity.mChListArea = Utils.findRequiredViewAsType(view, R.id.ch_list_area, "field 'mChListArea'", FrameLayout.class);
        activity.mChannelScrollView = Utils.findRequiredViewAsType(view, R.id.ch_list_scroll, "field 'mChannelScrollView'", HorizontalScrollView.class);
        activity.mChListLayout = Utils.findRequiredViewAsType(view, R.id.ch_list_frame, "field 'mChListLayout'", LinearLayout.class);
        activity.mTimeBarScroll = Utils.findRequiredViewAsType(view, R.id.time_bar, "field 'mTimeBarScroll'", ScrollView.class);
        activity.mTimeBarLayout = Utils.findRequiredViewAsType(view, R.id.time_bar_frame, "field 'mTimeBarLayout'", LinearLayout.class);
        activity.mEpgWebView = Utils.findRequiredViewAsType(view, R.id.epg_web_view, "field 'mEpgWebView'", LatteView.class);
        // The three fog views use the untyped lookup, so webViewFog, timeBarFog and chListFog
        // accept any View subclass and are stored without a cast.
        activity.mWebViewFog = Utils.findRequiredView(view, R.id.webViewFog, "field 'mWebViewFog'");
        activity.mTimeBarFog = Utils.findRequiredView(view, R.id.timeBarFog, "field 'mTimeBarFog'");
        activity.mChListFog = Utils.findRequiredView(view, R.id.chListFog, "field 'mChListFog'");

        // The ad slots come in pairs, one for the adMob ids and one for the adManager ids: a
        // FrameLayout overlay container and a LinearLayout container each, four required ids in
        // all.
        activity.adMobOverlayAd = Utils.findRequiredViewAsType(view, R.id.ad_mob_view_container, "field 'adMobOverlayAd'", FrameLayout.class);
        activity.adManagerOverlayAd = Utils.findRequiredViewAsType(view, R.id.ad_manager_view_container, "field 'adManagerOverlayAd'", FrameLayout.class);
        activity.adMobContainer = Utils.findRequiredViewAsType(view, R.id.ad_mob_container, "field 'adMobContainer'", LinearLayout.class);
        activity.adManagerContainer = Utils.findRequiredViewAsType(view, R.id.ad_manager_container, "field 'adManagerContainer'", LinearLayout.class);

        // The genre picker, date picker, coach mark, progress bar and dialog background are all
        // required as well, and each is cast to its own widget class.
        activity.mGenreSelectView = Utils.findRequiredViewAsType(view, R.id.genreSelectView, "field 'mGenreSelectView'", GenreSelectView.class);
        activity.mDateSelectView = Utils.findRequiredViewAsType(view, R.id.dateSelectView, "field 'mDateSelectView'", DateSelectView.class);
        activity.mCoachMark = Utils.findRequiredViewAsType(view, R.id.coachMark, "field 'mCoachMark'", CoachMark.class);
        activity.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        activity.mDialogBackground = Utils.findRequiredViewAsType(view, R.id.dialog_background, "field 'mDialogBackground'", FrameLayout.class);
    }

    /**
     * Clears no field and detaches nothing; the constructor attached no listeners, so only the
     * activity's view references exist.
     */
    @Override
    public void unbind() {
    }
}
