package app.epg.callback;

import java.util.Comparator;

import jp.co.miletro.ggm.android.model.favorite.BangumiEventItem;

/**
 * Compares start date-time strings as text. The result is chronological only if every value uses
 * the same fixed-width format.
 */
public class StartDateComparator implements Comparator {

    public StartDateComparator(FavoriteEditManager sync) {
    }

    /**
     * Compares the start date & time
     *
     * @param ob_1 object one
     * @param ob_2 object two
     * @return difference
     */
    @Override
    public int compare(Object ob_1, Object ob_2) {
        BangumiEventItem beo_1 = (BangumiEventItem) ob_1;
        BangumiEventItem beo_2 = (BangumiEventItem) ob_2;
        return beo_1.getStartDateTime().compareTo(beo_2.getStartDateTime());
    }
}
