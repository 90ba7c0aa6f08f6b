/*
 * Toggles the favorite edit screen's expandable list on each click, flipping siListExpanded and
 * swapping the button icon to match the new state.
 */
package app.ui.listeners;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteViewToggleListener implements View.OnClickListener {
    public final FavoriteEditActivity activity;

    public FavoriteViewToggleListener(FavoriteEditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Collapsing shows the shrink icon and expanding shows the extend icon; the flag is
        // updated last, so it always describes the state just applied.
        if (activity.siListExpanded) {
            activity.favoriteViewChange.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
            activity.favoriteExpandableLayout.setExpanded(false,true);
            activity.siListExpanded = false;
        } else {
            activity.favoriteViewChange.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_extend));
            activity.favoriteExpandableLayout.setExpanded(true,true);
            activity.siListExpanded = true;
        }
    }
}
