/*
 * Merges each newly loaded custom menu list into the one stored in preferences and writes the
 * result back; the activity passed in is not kept.
 */
package app.ui.listeners;

import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.activity.AbstractInitializationActivity;
import jp.co.miletro.ggm.android.agent.VersionInfoAgent;
import jp.co.miletro.ggm.android.model.CustomOtherMenuList;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * Callback class that handles saving newly downloaded custom menu items.
 *
 */
public class CustomOtherMenuSaveCallback implements VersionInfoAgent.ICustomOtherMenuLoadCallbacks {

  public CustomOtherMenuSaveCallback(AbstractInitializationActivity activity) {
  }

  @Override
  public void onLoaded(CustomOtherMenuList customOtherMenuList) {
    // A null list leaves the stored menus untouched.
    if (customOtherMenuList == null) return;
    CustomOtherMenuList previouslySavedMenu = CalraLinPreferences.getCustomOtherMenuList(GGMApplication.instance);
    // With nothing saved yet, the new list is stored as is; otherwise the combined list returned
    // by add is what gets saved.
    if (previouslySavedMenu == null) {
      previouslySavedMenu = customOtherMenuList;
    } else {
      CustomOtherMenuList combinedMenu = previouslySavedMenu.add(customOtherMenuList);
      previouslySavedMenu = combinedMenu;
    }
    CalraLinPreferences.saveCustomOtherMenuList(GGMApplication.instance, previouslySavedMenu);
  }
}
