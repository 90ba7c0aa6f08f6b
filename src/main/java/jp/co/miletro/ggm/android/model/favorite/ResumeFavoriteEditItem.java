/*
 * Keeps three expand flags, isTalentListExpand, isSeriesListExpand and isSiListExpand, plus a
 * scrollY offset. A fresh instance has every flag false and scrollY 0.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ResumeFavoriteEditItem {
    private boolean isTalentListExpand;
    private boolean isSeriesListExpand;
    private boolean isSiListExpand;
    private int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public boolean isSeriesListExpand() {
        return isSeriesListExpand;
    }

    public boolean isSiListExpand() {
        return isSiListExpand;
    }

    public boolean isTalentListExpand() {
        return isTalentListExpand;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Setters drop the is prefix, following the JavaBeans boolean naming, so the bean property is
     * seriesListExpand.
     */
    public void setSeriesListExpand(boolean seriesListExpand) {
        isSeriesListExpand = seriesListExpand;
    }

    public void setSiListExpand(boolean siListExpand) {
        isSiListExpand = siListExpand;
    }

    public void setTalentListExpand(boolean talentListExpand) {
        isTalentListExpand = talentListExpand;
    }
}
