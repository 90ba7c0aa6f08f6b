/*
 * Toggles the talent list on the favorite edit screen. Each click swaps the toggle icon, expands
 * or collapses favoriteTalentExpandableLayout, and flips talentListExpanded, which holds the
 * current state.
 */
package app.ui.listeners;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteTalentToggleListener implements View.OnClickListener {

    public final FavoriteEditActivity activity;

    public FavoriteTalentToggleListener(FavoriteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the flag's value before the click and inverts the flag last, so icon,
        // layout and flag stay in step unless other code changes one of them.
        if (this.activity.talentListExpanded) {
            this.activity.favoriteTalentViewChange.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
            this.activity.favoriteTalentExpandableLayout.setExpanded(false, true);
            this.activity.talentListExpanded = false;
        } else {
            this.activity.favoriteTalentViewChange.setImageDrawable(activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_extend));
            this.activity.favoriteTalentExpandableLayout.setExpanded(true, true);
            this.activity.talentListExpanded = true;
        }
    }

}
