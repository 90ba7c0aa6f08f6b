/*
 * Puts the favorites container back at its saved scroll position just before it draws, and does so
 * only once.
 */
package app.ui.listeners;

import android.view.ViewTreeObserver;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteScrollRestoreListener2 implements ViewTreeObserver.OnPreDrawListener {
    public final FavoriteActivity activity;

    public FavoriteScrollRestoreListener2(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // 描画時になってscrollYを再度セットする
        activity.container.getViewTreeObserver().removeOnPreDrawListener(this);
        // Setting scrollY at pre-draw time, after layout, keeps layout from overriding the
        // restored position.
        activity.container.setScrollY(activity.resumeScrollY);
        // Returning false cancels this frame, so the next frame is drawn already at resumeScrollY.
        return false;
    }
}
