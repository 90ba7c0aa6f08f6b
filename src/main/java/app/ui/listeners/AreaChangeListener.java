/*
 * Abstract holder of outer for the area confirm dialog's listener; it implements none of
 * ConfirmListener's methods itself.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.fragment.dialog.AreaChangeConfirmDialogFragment;

/**
 * The area confirm dialog's listener; the dialog reaches the settings activity through outer.
 */
public abstract class AreaChangeListener implements AreaChangeConfirmDialogFragment.ConfirmListener {
    public final AreaChangeClickListener outer;

    public AreaChangeListener(AreaChangeClickListener outer) {
        this.outer = outer;
    }
}
