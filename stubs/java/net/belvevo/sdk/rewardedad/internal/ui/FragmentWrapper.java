package net.belvevo.sdk.rewardedad.internal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.belvevo.sdk.rewardedad.internal.launcher.FragmentManagerWrapper;

/**
 * Stand-in for the rewarded-ad SDK's FragmentWrapper, which no registry serves: the view of a
 * host fragment (support or framework) that LauncherFragmentDelegate calls.
 */
public interface FragmentWrapper<F> {
    Activity getActivity();

    Context getContext();

    FragmentManagerWrapper<?, ?> getParentFragmentManager();

    void startActivityForResult(Intent intent, int requestCode);
}
