/*
 * Serves as the EPG header's action listener, keeping only the activity given at construction and
 * defining no handlers here.
 */
package app.ui.listeners;

import jp.co.miletro.ggm.android.activity.EpgActivity;
import jp.co.miletro.ggm.android.widget.epg.EpgHeader;

public class EpgHeaderListener implements EpgHeader.HeaderActionListener {
    public final EpgActivity activity;

    public EpgHeaderListener(EpgActivity activity) {
        this.activity = activity;
    }
}
