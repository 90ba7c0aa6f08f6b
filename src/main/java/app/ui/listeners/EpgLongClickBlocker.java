/*
 * Swallows long presses on an EPG view with a listener that keeps no state.
 */
package app.ui.listeners;

import android.view.View;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgLongClickBlocker implements View.OnLongClickListener {
    /**
     * The activity argument is ignored, so every instance behaves the same.
     */
    public EpgLongClickBlocker(EpgActivity activity) {
    }

    @Override
    public boolean onLongClick(View view) {
        // ロングタップは何もせずに消費する
        return true;
    }
}
