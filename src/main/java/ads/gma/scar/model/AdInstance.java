/*
 * A SCAR ad whose show method takes the activity to display it on.
 */
package ads.gma.scar.model;

import android.app.Activity;

/**
 * A loaded SCAR ad that can be shown on an activity.
 */
public interface AdInstance {
    void show(Activity activity);
}
