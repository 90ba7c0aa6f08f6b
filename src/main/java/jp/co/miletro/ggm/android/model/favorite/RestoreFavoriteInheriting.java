/*
 * Holds three int values, series, si and talent, each 0 until its setter is called; accessors read
 * and write them with no checks.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class RestoreFavoriteInheriting {
    private int series;
    private int si;
    private int talent;

    public int getSeries() {
        return series;
    }

    public int getSi() {
        return si;
    }

    public int getTalent() {
        return talent;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setSi(int si) {
        this.si = si;
    }

    public void setTalent(int talent) {
        this.talent = talent;
    }
}
