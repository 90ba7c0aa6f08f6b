/*
 * Keeps the current Activity behind one MutableContextWrapper, created on the first setActivity
 * call and repointed at each later activity; getActivity reads it back.
 */
package app.ads.events;

import android.app.Activity;
import android.content.MutableContextWrapper;

public final class ActivityHolder {

    public MutableContextWrapper contextWrapper;

    public final synchronized void setActivity(Activity activity) {
        if (this.contextWrapper == null) {
            this.contextWrapper = new MutableContextWrapper(activity);
        }

        this.contextWrapper.setBaseContext(activity);
    }

    /**
     * Throws NullPointerException if called before any setActivity, because the wrapper is created
     * only there.
     */
    public final Activity getActivity() {
        return (Activity) this.contextWrapper.getBaseContext();
    }

}
