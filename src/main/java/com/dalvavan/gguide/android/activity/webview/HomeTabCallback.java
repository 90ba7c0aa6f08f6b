/*
 * Receives the answer to the home tab menu request sent by TodayListActivity.loadTabs and turns it
 * into the pager's pages. A failed call or a missing body is recorded to Crashlytics and answered
 * with an error dialog that gets a FinishCallbackListener for the activity. A body is stored in
 * the activity's tabMenus, which logTabView and TabPageListener later index. A pager adapter is
 * then installed and the last selected tab restored; TabPageListener reads the public activity and
 * pager fields.
 */
package com.dalvavan.gguide.android.activity.webview;

import androidx.viewpager.widget.ViewPager;

import com.ipg.gguide.dcm_app.android.R;

import app.webview.handlers.FinishCallbackListener;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.HomeTabMenuData;

import app.ui.adapter2.HomePagerAdapter;
import app.dialogs.ErrorDialogFragment;
import app.util.CrashLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTabCallback implements Callback<ArrayList<HomeTabMenuData>> {
    public final TodayListActivity activity;
    public final ViewPager pager;

    public HomeTabCallback(TodayListActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onFailure(Call<ArrayList<HomeTabMenuData>> apiCall, Throwable throwable) {
        CrashLogger.crashlytics.recordException(throwable);

        ErrorDialogFragment.show(
                activity,
                activity.getResources().getString(R.string.error_title_404),
                activity.getResources().getString(R.string.error_text_load_data_failed),
                true,
                new FinishCallbackListener(activity)
        );
    }

    @Override
    public void onResponse(Call<ArrayList<HomeTabMenuData>> apiCall, Response<ArrayList<HomeTabMenuData>> response) {
        // Retrofit leaves body() null for non-2xx responses, so an HTTP error ends in the same
        // dialog as a network failure.
        activity.tabMenus = response.body();
        if (activity.tabMenus == null) {
            Exception exception = new Exception(activity.getResources().getString(R.string.exception_message_home_tab));
            CrashLogger.crashlytics.recordException(exception);

            ErrorDialogFragment.show(
                    activity,
                    activity.getResources().getString(R.string.error_title_404),
                    activity.getResources().getString(R.string.error_text_load_data_failed),
                    true,
                    new FinishCallbackListener(activity)
            );
        } else {
            HomePagerAdapter pagerAdapter = new HomePagerAdapter(activity.tabMenus, activity.getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            // Restores the static index that TabPageListener saves, so a reload keeps the tab the
            // user was on.
            pager.setCurrentItem(TodayListActivity.currentTabIndex);
            TodayListActivity.logTabView(activity, 0);
            // Added last, once tabMenus holds the list whose size TabPageListener uses for the
            // offscreen limit.
            pager.addOnPageChangeListener(new TabPageListener(this));
        }
    }
}
