/*
 * Turns a loaded custom menu list into view data for the settings screen, then updates the app
 * info panel. Menus are filtered by icon and open period and stored on the activity. They are then
 * matched by id against the menus saved in preferences to set the visibility flag, and the screen
 * is refreshed. Afterwards the holder's activity panel is shown or hidden depending on whether
 * that list is empty.
 */
package app.ui.listeners;

import android.view.View;

import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.ArrayList;
import java.util.Date;

import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.activity.SettingsActivity;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.model.AppInfoViewData;
import jp.co.miletro.ggm.android.model.CustomOtherMenu;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * Callback class that handles loaded custom menu items.
 *
 */
public class CustomOtherMenuLoadCallback implements VersionInfoAgent.ICustomOtherMenuLoadCallbacks {
  public final SettingsActivity activity;
  public final ActivityBase.ActivityMarker settingsHolder;

  public CustomOtherMenuLoadCallback(SettingsActivity activity, ActivityBase.ActivityMarker settingsHolder) {
    this.activity = activity;
    this.settingsHolder = settingsHolder;
  }

  @Override
  public void onLoaded(CustomOtherMenuList customOtherMenuList) {
    // A null list skips the rebuild, but the holder step below still runs.
    if (customOtherMenuList != null) {
      ArrayList<AppInfoViewData> viewDataList = new ArrayList<>();
      long now = TextHelpers.currentTimeMillis();
      // Only menus with an icon whose open period contains the current time are shown
      for (CustomOtherMenu menu : customOtherMenuList) {
        if (menu.getIconImageUrl() == null) {
          continue;
        }
        Date openDate = menu.getOpenDate();
        // Both dates must be present and the range is inclusive: with open 1000 and close 2000, a
        // time of 2000 shows the menu and a time of 2001 does not.
        if (openDate != null && now >= openDate.getTime()) {
          Date closeDate = menu.getCloseDate();
          if (closeDate != null && now <= closeDate.getTime()) {
            AppInfoViewData data = new AppInfoViewData();
            data.setImageUrl(menu.getIconImageUrl());
            data.setText(menu.getTitle());
            data.setCustomOtherMenu(menu);
            viewDataList.add(data);
          }
        }
      }
      // The new list replaces the previous one, so an empty result clears earlier items.
      activity.appInfoViewDataList = viewDataList;
      CustomOtherMenuList savedMenus = CalraLinPreferences.getCustomOtherMenuList(GGMApplication.instance.getApplicationContext());
      // Each id match overwrites isAppInfoVisible (false while a menu is unclicked), so the last matching saved menu decides it;
      // with no match the previous value stays.
      if (activity.appInfoViewDataList.size() != 0) {
        for (int i = 0; i < activity.appInfoViewDataList.size(); i++) {
          String id = activity.appInfoViewDataList.get(i).getCustomOtherMenu().getId();
          for (CustomOtherMenu menu : savedMenus) {
            if (id.equals(menu.getId())) {
              if (!menu.isClicked()) {
                activity.isAppInfoVisible = false;
                continue;
              }
              activity.isAppInfoVisible = true;
            }
          }
        }
      }
      SettingsActivity.updateAppInfoVisibility(activity);
      activity.refreshView();
    }
    if (settingsHolder != null) {
      // The marker must be a SettingsActivityHolder; any other implementation makes this cast
      // throw.
      SettingsActivityHolder holder = (SettingsActivityHolder) settingsHolder;
      // A null or empty list hides the panel outright instead of recomputing its visibility.
      if (holder.activity.appInfoViewDataList != null && holder.activity.appInfoViewDataList.size() != 0) {
        SettingsActivity.updateAppInfoVisibility(holder.activity);
      } else {
        holder.activity.appInfoPanel.setVisibility(View.GONE);
      }
    }
  }
}
