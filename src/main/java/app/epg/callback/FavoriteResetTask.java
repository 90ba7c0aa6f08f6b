/*
 * Runnable that makes the owning presenter reload its stations, then clears the static
 * FavoriteActivity modified flag, in that order.
 */
package app.epg.callback;

import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteResetTask implements Runnable {

    public final FavoriteListPresenter owner;

    public FavoriteResetTask(FavoriteListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run()  {
        owner.loadStations();
        FavoriteActivity.favoriteModified = false;
    }
}
