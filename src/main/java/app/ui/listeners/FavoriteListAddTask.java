/*
 * Runnable that appends a list of items to a favorite program adapter's backing list; the activity
 * argument is not stored.
 */
package app.ui.listeners;

import java.util.ArrayList;

import app.ui.adapter2.FavoriteBangumiAdapter;
import jp.co.miletro.ggm.android.activity.FavoriteActivity;

public class FavoriteListAddTask implements Runnable {
    public final FavoriteBangumiAdapter adapter;
    public final ArrayList items;

    public FavoriteListAddTask(FavoriteActivity activity, FavoriteBangumiAdapter adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        // Only the list changes; no notify call is made here, so views refresh only when the
        // adapter is next notified.
        adapter.bangumiList.addAll(items);
    }
}
