/*
 * Holds, for the CS type confirm dialog, the SiType being confirmed and outer. Both are fixed at
 * construction, and the class defines no callback methods of its own.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.fragment.dialog.CsTypeChangeConfirmDialogFragment;

/**
 * The CS type confirm dialog's listener: the chosen type and, through outer, the settings activity.
 */
public class CsTypeChangeListener implements CsTypeChangeConfirmDialogFragment.ConfirmListener {
    public final CsTypeChangeClickListener outer;
    public final SiType siType;

    public CsTypeChangeListener(CsTypeChangeClickListener outer, SiType siType) {
        this.outer = outer;
        this.siType = siType;
    }
}
