/*
 * Bundles the settings activity, a GenreListDialog and an index for genre selection callbacks.
 */
package app.ui.listeners;

import app.dialogs.GenreListDialog;
import app.search.ui.GenreListView;
import jp.co.miletro.ggm.android.activity.EpgSettingsActivity;

/**
 * StationLoadCallback reaches the activity through this holder to show error dialogs and refresh
 * the startup summary.
 */
public class EpgSettingsDialogHolder implements GenreListView.GenreSelectListener {
    public final EpgSettingsActivity activity;

    public final GenreListDialog callbacks;

    /**
     * Set once in the constructor; nothing shown here reads it.
     */
    public final int index;

    public EpgSettingsDialogHolder(EpgSettingsActivity activity, GenreListDialog callbacks, int index) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.index = index;
    }
}
