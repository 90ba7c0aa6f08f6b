/*
 * Lists the stored custom menu items whose notice date covers the current time, one panel each,
 * and flags the ones never clicked. A tap marks the item clicked in the stored list, saves it and
 * opens its link in the web view; onResume rebuilds the panels so the flag reflects that.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

import java.util.Date;

import jp.co.miletro.ggm.android.model.CustomOtherMenu;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class NoticeActivity extends ActivityBase {

    public final static int defaultFlag = 0;
    public LinearLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_notice);
        String title = getString(R.string.settings_headline_notice_title);
        normalHeader.setTitle(title);
        container = findViewById(R.id.notice_activity_container);
        populateNotices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate on first launch, so the container is cleared first
        // to avoid listing each notice twice.
        container.removeAllViews();
        populateNotices();
    }

    public final void populateNotices() {
        CustomOtherMenuList appMenus = CalraLinPreferences.getCustomOtherMenuList(this);
        // When nothing is stored the screen stays empty.
        if (appMenus == null) {
            return;
        }

        for (CustomOtherMenu menu: appMenus) {
            boolean showNotice = menu.isValidDateNotice(new Date());
            if (!showNotice) {
                continue;
            }

            // Only items not yet clicked get the flag, and because onResume repopulates, a clicked
            // item loses it on return.
            boolean isFirstInside = !menu.isClicked();
            SettingsItemPanel panel = new SettingsItemPanel(this, menu.getTitle(), false, isFirstInside);
            panel.setOnSettingsPanelListener(new SettingsItemPanel.SettingsPanelListener() {
                @Override
                public void onItemClick() {
                    noticeItemClicked(menu.getId(), menu.getLinkUrl());
                }
            });

            container.addView(panel);
        }
    }

    private void noticeItemClicked(String id, String linkUrl){

        // A notice missing its id or its link does nothing on tap.
        if (id != null && linkUrl != null) {

            // Reads the list again from preferences instead of reusing the one shown, then marks
            // the id and saves it before opening the page.
            CustomOtherMenuList calraLin = CalraLinPreferences.getCustomOtherMenuList(this);
            calraLin.setClicked(id);
            CalraLinPreferences.saveCustomOtherMenuList(this, calraLin);
            Intent intent = new Intent(this, OtherWebViewActivity.class)
                .putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", linkUrl)
                .putExtra("is_first_inside", true);
            startActivity(intent);
        }
    }
}
