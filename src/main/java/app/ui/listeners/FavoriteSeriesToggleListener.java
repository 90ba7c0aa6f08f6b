/*
 * Click handler that flips the series section on the favorite edit screen between expanded and
 * collapsed. The icon, the setExpanded call and the seriesListExpanded flag are changed together,
 * so the flag matches the state last requested from the layout.
 */
package app.ui.listeners;

import android.view.View;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteEditActivity;

public class FavoriteSeriesToggleListener implements View.OnClickListener {

    public final FavoriteEditActivity activity;

    public FavoriteSeriesToggleListener(FavoriteEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Collapsing shows the favorite_shrink icon; expanding shows favorite_extend.
        if (activity.seriesListExpanded) {
            activity.favoriteSeriesViewChange.setImageDrawable(
                    activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_shrink));
            activity.favoriteSeriesExpandableLayout.setExpanded(false, true);
            activity.seriesListExpanded = false;
        } else {
            activity.favoriteSeriesViewChange.setImageDrawable(
                    activity.getApplicationContext().getResources().getDrawable(R.drawable.favorite_extend));
            activity.favoriteSeriesExpandableLayout.setExpanded(true, true);
            activity.seriesListExpanded = true;
        }
    }
}
