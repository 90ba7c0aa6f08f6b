/*
 * Wraps a SettingsActivity as an ActivityMarker so that CustomOtherMenuLoadCallback can cast the
 * marker back and reach that activity.
 */
package app.ui.listeners;

import com.dalvavan.gguide.android.activity.ActivityBase;

import jp.co.miletro.ggm.android.activity.SettingsActivity;

public class SettingsActivityHolder implements ActivityBase.ActivityMarker {

  public final SettingsActivity activity;

  public SettingsActivityHolder(SettingsActivity activity) {
    this.activity = activity;
  }

}
