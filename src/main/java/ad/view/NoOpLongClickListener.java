/*
 * Consumes every long click by returning true, without doing anything else.
 */
package ad.view;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(final View view) {
        return true;
    }
}
