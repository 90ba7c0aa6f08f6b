/*
 * Handles a tap on one app-info menu entry. It logs an info_contents_tap event with the link URL
 * and title, marks the entry as clicked in the saved custom menu list, and opens
 * OtherWebViewActivity on the link. The entry is looked up by index in the owning adapter's
 * appInfos at tap time. The adapter's host must be an AppInfoSettingHolder, whose activity is used
 * for the preferences and to start the screen.
 */
package app.ui.adapter2;

import android.content.Intent;

import app.ui.listeners.AppInfoSettingHolder;
import app.util.text.TextHelpers;
import app.calralin.ActionLogUploader;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.CustomOtherMenu;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class OtherMenuClickListener implements SettingsItemPanel.SettingsPanelListener {
    public final AppInfoAdapter owner;
    public final int index;

    public OtherMenuClickListener(AppInfoAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onItemClick() {
        CustomOtherMenu appInfo = new CustomOtherMenu();
        // The entry is read at tap time, so index must still be a valid position in appInfos, or
        // get throws IndexOutOfBoundsException.
        appInfo = owner.appInfos.get(index).getCustomOtherMenu();

        // String.valueOf turns a null link into the text "null" for the log, while the intent
        // below gets the raw value.
        String url = String.valueOf(appInfo.getLinkUrl());
        String title = appInfo.getTitle();
        LinkedHashMap map = TextHelpers.linkedMapOfTwoPairs(
                "category", "event",
                "action", "info_contents_tap"
        );
        map.put("url", url);
        map.put("title", title);
        CalraLin log = new CalraLin("others", map);
        ActionLogUploader.instance.upload(log);

        AppInfoSettingHolder host = (AppInfoSettingHolder) owner.host;
        CustomOtherMenuList list = CalraLinPreferences.getCustomOtherMenuList(host.activity);

        // The entry is added to the stored list before its id is marked clicked, and the whole
        // list is then written back to preferences.
        list.add(appInfo);
        list.setClicked(appInfo.getId());
        CalraLinPreferences.saveCustomOtherMenuList(host.activity, list);

        Intent intent = new Intent(host.activity, OtherWebViewActivity.class);
        intent.putExtra("com.dalvavan.gguide.android.activity.webview.OtherWebViewActvity.url", appInfo.getLinkUrl());
        intent.putExtra("is_first_inside", true);
        host.activity.startActivity(intent);
    }
}
