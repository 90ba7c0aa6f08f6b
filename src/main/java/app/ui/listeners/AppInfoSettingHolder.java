/*
 * Holds an app-info settings activity for code that receives this object as a Parser.
 */
package app.ui.listeners;

import app.callbacks.Parser;
import jp.co.miletro.ggm.android.activity.AppInfoSettingActivity;

public class AppInfoSettingHolder implements Parser {
    /**
     * The activity is set once in the constructor, and this class declares no methods of its own.
     */
    public final AppInfoSettingActivity activity;

    public AppInfoSettingHolder(AppInfoSettingActivity activity) {
        this.activity = activity;
    }

}
