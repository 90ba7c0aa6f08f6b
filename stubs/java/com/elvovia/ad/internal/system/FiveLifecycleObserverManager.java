// Stand-in for the Five SDK's internal lifecycle observer manager, which no registry serves: it tells the
// observers registered in b when the app comes to the foreground (an activity of it resumes) and when it
// leaves it, and keeps whether it is in the foreground in c. Only the members this project calls.
package com.elvovia.ad.internal.system;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ad.sdk.view.core.visibility.VisibilityCallback;
import ad.view.internal.common.WeakViewList;

public final class FiveLifecycleObserverManager implements Application.ActivityLifecycleCallbacks {
    public final WeakViewList<VisibilityCallback> b = new WeakViewList<>();
    public boolean c;
    private int resumedActivities;

    public FiveLifecycleObserverManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.resumedActivities++ == 0) {
            this.c = true;
            for (VisibilityCallback observer : this.b.items()) {
                observer.resume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--this.resumedActivities == 0) {
            this.c = false;
            for (VisibilityCallback observer : this.b.items()) {
                observer.pause();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
