/*
 * Sorts Bangumi items by start date-time and breaks ties with their Cn value; the constructor
 * ignores its presenter argument, and both arguments must be Bangumi or the cast throws
 * ClassCastException.
 */
package app.epg.callback;

import java.util.Comparator;

import jp.co.miletro.ggm.android.model.favorite.Bangumi;

public class DateTitleComparator implements Comparator {
    public DateTitleComparator(FavoriteListPresenter presenter) {}

    @Override
    public int compare(Object arg1, Object arg2) {
        Bangumi item1 = (Bangumi) arg1;
        Bangumi item2 = (Bangumi) arg2;
        // 日付でソート
        int result = item1.getStartDateTime().compareTo(item2.getStartDateTime());
        // 日付が等しい場合、CNでソート
        if (result == 0) {
            result = item1.getBangumiCn().compareTo(item2.getBangumiCn());
        }
        return result;
    }
}
