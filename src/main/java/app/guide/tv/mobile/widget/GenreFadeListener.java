/*
 * Satisfies Animation.AnimationListener with empty callbacks; selector is held but not touched
 * here, so the fade's visible effect comes from the animation alone.
 */
package app.guide.tv.mobile.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listener of the search genre selector's fade-in. The selector is already visible when the fade
 * starts, so no step of the animation changes it.
 */
public class GenreFadeListener implements Animation.AnimationListener {
    public final View selector;

    public GenreFadeListener(View selector) {
        this.selector = selector;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Nothing is reset when the animation ends, so the selector keeps whatever state the animation
     * leaves.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
