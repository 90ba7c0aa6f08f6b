/*
 * Blocks touches on the view it is set on, because onTouch returns true for every event. The
 * activity argument is not stored.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgTouchBlockListener implements View.OnTouchListener {

    public EpgTouchBlockListener(EpgActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // タッチイベントをすべて消費する
        return true;
    }

}
