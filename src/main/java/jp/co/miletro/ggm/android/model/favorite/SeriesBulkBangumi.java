/*
 * Series list response, with total as text and items holding the entries.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class SeriesBulkBangumi {

    public String total;
    public SeriesBangumiList items;

}
