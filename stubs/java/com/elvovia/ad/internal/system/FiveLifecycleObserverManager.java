// Stand-in for the Five SDK's internal lifecycle observer manager, which no registry serves: the observers
// of the app's pause and resume (b) and whether the app is in the foreground (c). Only the members this
// project calls.
package com.elvovia.ad.internal.system;

import ad.sdk.view.core.visibility.VisibilityCallback;
import ad.view.internal.common.WeakViewList;

public final class FiveLifecycleObserverManager {
    public final WeakViewList<VisibilityCallback> b = new WeakViewList<>();
    public boolean c;
}
