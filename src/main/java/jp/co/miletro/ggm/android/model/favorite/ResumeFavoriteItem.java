/*
 * Saved state of a favorites view: one ResumeFavoriteScrollState plus eight expand flags, one
 * named for today and one each for TodayPlusOne through TodayPlusSeven. Accessors only read and
 * write fields; the flags start false and the scroll state starts null, so readers must null-check
 * it before reading offsets.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ResumeFavoriteItem {
    /**
     * Held by reference, so the same ResumeFavoriteScrollState can be shared with other holders;
     * since it has no setters, its offsets never change after construction.
     */
    private ResumeFavoriteScrollState favoriteScrollState;

    /**
     * Eight separate flags rather than an array, so code that loops over days must map an index
     * such as 3 to isTodayPlusThreeExpand by hand.
     */
    private boolean isTodayListExpand;
    private boolean isTodayPlusOneExpand;
    private boolean isTodayPlusTwoExpand;
    private boolean isTodayPlusThreeExpand;
    private boolean isTodayPlusFourExpand;
    private boolean isTodayPlusFiveExpand;
    private boolean isTodayPlusSixExpand;
    private boolean isTodayPlusSevenExpand;

    /**
     * Returns null if setFavoriteScrollState was never called.
     */
    public ResumeFavoriteScrollState getFavoriteScrollState() {
        return favoriteScrollState;
    }

    public boolean isTodayListExpand() {
        return isTodayListExpand;
    }

    public boolean isTodayPlusFiveExpand() {
        return isTodayPlusFiveExpand;
    }

    public boolean isTodayPlusFourExpand() {
        return isTodayPlusFourExpand;
    }

    public boolean isTodayPlusOneExpand() {
        return isTodayPlusOneExpand;
    }

    public boolean isTodayPlusSevenExpand() {
        return isTodayPlusSevenExpand;
    }

    public boolean isTodayPlusSixExpand() {
        return isTodayPlusSixExpand;
    }

    public boolean isTodayPlusThreeExpand() {
        return isTodayPlusThreeExpand;
    }

    public boolean isTodayPlusTwoExpand() {
        return isTodayPlusTwoExpand;
    }

    public void setFavoriteScrollState(ResumeFavoriteScrollState favoriteScrollState) {
        this.favoriteScrollState = favoriteScrollState;
    }

    /**
     * Setters take the name without the is prefix, so the bean property is todayListExpand.
     */
    public void setTodayListExpand(boolean todayListExpand) {
        isTodayListExpand = todayListExpand;
    }

    public void setTodayPlusFiveExpand(boolean todayPlusFiveExpand) {
        isTodayPlusFiveExpand = todayPlusFiveExpand;
    }

    public void setTodayPlusFourExpand(boolean todayPlusFourExpand) {
        isTodayPlusFourExpand = todayPlusFourExpand;
    }

    public void setTodayPlusOneExpand(boolean todayPlusOneExpand) {
        isTodayPlusOneExpand = todayPlusOneExpand;
    }

    public void setTodayPlusSevenExpand(boolean todayPlusSevenExpand) {
        isTodayPlusSevenExpand = todayPlusSevenExpand;
    }

    public void setTodayPlusSixExpand(boolean todayPlusSixExpand) {
        isTodayPlusSixExpand = todayPlusSixExpand;
    }

    public void setTodayPlusThreeExpand(boolean todayPlusThreeExpand) {
        isTodayPlusThreeExpand = todayPlusThreeExpand;
    }

    public void setTodayPlusTwoExpand(boolean todayPlusTwoExpand) {
        isTodayPlusTwoExpand = todayPlusTwoExpand;
    }
}
