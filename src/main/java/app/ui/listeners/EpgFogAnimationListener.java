/*
 * Animation listener that hides the EPG time bar fog and channel list fog views once an animation
 * ends; start and repeat events do nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.view.animation.Animation;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgFogAnimationListener implements Animation.AnimationListener {
    public final EpgActivity activity;

    public EpgFogAnimationListener(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so both fog views also stop taking space in their parents.
        activity.mTimeBarFog.setVisibility(View.GONE);
        activity.mChListFog.setVisibility(View.GONE);
    }
}
