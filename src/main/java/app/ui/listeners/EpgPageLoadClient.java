/*
 * Reacts to the EPG web view's page loads and zoom changes. After a page finishes it runs two
 * JavaScript calls in the page, marks the presenter's data as loaded, hides the progress bar and
 * refreshes shade and campaign state. If both channel and time slot lists exist it resizes the
 * layout, schedules a scroll to the slot holding the shown time, fades out three fog overlays and
 * re-enables header navigation. Every finished load is then reported to the behavior logger.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.calralin.BehaviorLogger;
import app.epg.layout.ChannelColumn;
import app.util.text.TextHelpers;
import ads.integration.AdIntegrationUtils;
import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.activity.EpgActivityCallback;
import jp.co.miletro.ggm.android.enums.EventTimePosition;
import jp.co.miletro.ggm.android.presenter.EpgPresenterImpl;

public class EpgPageLoadClient extends WebViewClient {
    public final EpgActivity activity;
    public final int titleOffset;

    public EpgPageLoadClient(EpgActivity activity, int titleOffset) {
        this.activity = activity;
        this.titleOffset = titleOffset;
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Every scale change re-runs the same layout resize that follows a finished page load.
        EpgActivity.resizeEpgLayout(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Passes titleOffset into the page's adjustTitles function; an offset of 40 yields
        // javascript:latte.adjustTitles(40);.
        activity.mEpgWebView.loadUrl(TextHelpers.newBuilderString("javascript:latte.adjustTitles(")
                .append(titleOffset)
                .append(");")
                .toString());
        activity.mEpgWebView.loadUrl("javascript:latte.reflectLazyLoad();");

        EpgPresenterImpl presenter = activity.presenter;
        presenter.dataLoaded = true;
        ((EpgActivityCallback) presenter.view).activity.mProgressBar.setVisibility(View.GONE);
        presenter.updateShadeAndCampaign();

        // Without both lists the scroll and fog steps are skipped, but the launch is still logged
        // below.
        if (presenter.channelEventLists != null && presenter.timeSlots != null) {
            EpgActivity.resizeEpgLayout(((EpgActivityCallback) presenter.view).activity);
            long startTime = presenter.requestInfo.startTime;
            int dayOffset = presenter.requestInfo.getDayOffset();
            float displayScale = presenter.displayScale;
            EpgActivity epgActivity = ((EpgActivityCallback) presenter.view).activity;
            if (presenter.channelEventLists.size() != 0 && presenter.timeSlots.size() != 0) {
                ChannelColumn lastSlot = (ChannelColumn) TextHelpers.getRelativeItem(presenter.timeSlots, -1);
                // Largest scroll is the pixel bottom of the last slot minus the web view height,
                // floored at 0: offset 900, length 100, scale 1.0 and density 2.0 give 2000, so a
                // 1500 px view allows 500.
                int maxScrollY = Math.max(Math.round((lastSlot.offset + lastSlot.length) * displayScale * epgActivity.screenDensity)
                        - epgActivity.mEpgWebView.getHeight(), 0);
                // Find the slot containing the shown day's time and scroll to it
                int currentScrollY = 0;
                for (ChannelColumn slot : presenter.timeSlots) {
                    long slotStart = slot.startTime * 1000L;
                    long slotEnd = slot.endTime * 1000L;
                    // Slot bounds are seconds turned into milliseconds; the shown time is
                    // startTime plus dayOffset whole days in milliseconds.
                    long shownTime = dayOffset * 24L * 3600L * 1000L + startTime;
                    // A slot is current only when slotStart <= shownTime < slotEnd; the first such
                    // slot wins, and if none matches the scroll stays at 0.
                    EventTimePosition timePosition = shownTime > slotEnd ? EventTimePosition.PAST
                            : slotStart <= shownTime && shownTime < slotEnd ? EventTimePosition.CURRENT
                            : EventTimePosition.FUTURE;
                    if (timePosition == EventTimePosition.CURRENT) {
                        currentScrollY = Math.round(slot.offset * displayScale * epgActivity.screenDensity);
                        break;
                    }
                }
                // Clamping keeps a current slot near the bottom from scrolling past maxScrollY.
                int scrollY = Math.min(currentScrollY, maxScrollY);
                if (epgActivity.mEpgWebView != null) {
                    Handler handler = new Handler();
                    handler.postDelayed(new EpgScrollSyncTask(epgActivity, scrollY, handler), 50L);
                }
            }

            EpgActivity fogActivity = ((EpgActivityCallback) presenter.view).activity;
            // One 250 ms fade from opaque to transparent, held at its end by setFillAfter, is
            // shared by all three fog views.
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
            animation.setDuration(250L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new EpgFogAnimationListener(fogActivity));
            fogActivity.mWebViewFog.startAnimation(animation);
            fogActivity.mTimeBarFog.startAnimation(animation);
            fogActivity.mChListFog.startAnimation(animation);
            ((EpgActivityCallback) presenter.view).setHeaderNavigationEnabled(true);
        }

        // LAUNCH_ID falls back to 0 when the intent has no such extra.
        int launchId = activity.getIntent().getIntExtra("LAUNCH_ID", 0);
        BehaviorLogger.instance.finishLaunch(launchId, AdIntegrationUtils.getScreenName(activity));
    }
}
