/*
 * Holds an EPG activity for code that takes a SearchMarker, exposing it as a public final field.
 */
package app.ui.listeners;

import app.search.api.SearchMarker;
import jp.co.miletro.ggm.android.activity.EpgActivity;

public class EpgActivityHolder implements SearchMarker {
    public final EpgActivity activity;

    public EpgActivityHolder(EpgActivity activity) {
        this.activity = activity;
    }
}
