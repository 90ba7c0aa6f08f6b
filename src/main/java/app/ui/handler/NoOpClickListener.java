/*
 * A click listener whose constructor ignores the search activity and whose clicks do nothing.
 */
package app.ui.handler;

import android.view.View;

import com.dalvavan.gguide.android.activity.SearchActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(final SearchActivity activity) {
    }

    @Override
    public void onClick(final View v) {
    }
}
