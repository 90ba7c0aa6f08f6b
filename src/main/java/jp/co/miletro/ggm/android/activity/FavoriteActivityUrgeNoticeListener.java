package jp.co.miletro.ggm.android.activity;

import jp.co.miletro.ggm.android.widget.FavoriteUrgeNoticeHeader;

/**
 * FavoriteActivity's listener for the notification urge header: its buttons reach the activity
 * through outer.
 */
public class FavoriteActivityUrgeNoticeListener implements FavoriteUrgeNoticeHeader.FavoriteUrgeNoticeActionListener {
    public final FavoriteActivity outer;

    public FavoriteActivityUrgeNoticeListener(FavoriteActivity outer) {
        this.outer = outer;
    }
}
