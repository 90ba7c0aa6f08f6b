/*
 * Holds the activity for a normal header's action listener and adds no callback bodies of its own.
 */
package app.ui.handler;

import com.dalvavan.gguide.android.activity.ActivityBase;

import jp.co.miletro.ggm.android.widget.NormalHeader;

public class NormalHeaderCallback implements NormalHeader.HeaderActionListener {
    public final ActivityBase activity;
    public NormalHeaderCallback(ActivityBase activity) {
        this.activity = activity;
    }
}
