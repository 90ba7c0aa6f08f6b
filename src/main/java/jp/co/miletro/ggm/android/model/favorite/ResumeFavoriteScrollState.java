/*
 * Immutable set of nine saved scroll offsets: an overall resumeScrollY plus one for today and one
 * for each of TodayPlusOne through TodayPlusSeven. All nine are set by the only constructor and
 * there are no setters, so an instance never changes after it is built.
 */
package jp.co.miletro.ggm.android.model.favorite;

public class ResumeFavoriteScrollState {
    /**
     * The -1 initializers are overwritten by the constructor, the only way to build an instance,
     * so each field ends up holding the argument passed for it.
     */
    private int resumeScrollY = -1;
    private int resumeTodayScrollY = -1;
    private int resumeTodayPlusOneScrollY = -1;
    private int resumeTodayPlusTwoScrollY = -1;
    private int resumeTodayPlusThreeScrollY = -1;
    private int resumeTodayPlusFourScrollY = -1;
    private int resumeTodayPlusFiveScrollY = -1;
    private int resumeTodayPlusSixScrollY = -1;
    private int resumeTodayPlusSevenScrollY = -1;

    /**
     * All nine parameters are int and follow the field order, so swapping two arguments still
     * compiles; for example, passing 0 first and 120 second sets resumeScrollY to 0 and
     * resumeTodayScrollY to 120.
     */
    public ResumeFavoriteScrollState(int resumeScrollY,
                          int resumeTodayScrollY,
                          int resumeTodayPlusOneScrollY,
                          int resumeTodayPlusTwoScrollY,
                          int resumeTodayPlusThreeScrollY,
                          int resumeTodayPlusFourScrollY,
                          int resumeTodayPlusFiveScrollY,
                          int resumeTodayPlusSixScrollY,
                          int resumeTodayPlusSevenScrollY) {
        this.resumeScrollY = resumeScrollY;
        this.resumeTodayScrollY = resumeTodayScrollY;
        this.resumeTodayPlusOneScrollY = resumeTodayPlusOneScrollY;
        this.resumeTodayPlusTwoScrollY = resumeTodayPlusTwoScrollY;
        this.resumeTodayPlusThreeScrollY = resumeTodayPlusThreeScrollY;
        this.resumeTodayPlusFourScrollY = resumeTodayPlusFourScrollY;
        this.resumeTodayPlusFiveScrollY = resumeTodayPlusFiveScrollY;
        this.resumeTodayPlusSixScrollY = resumeTodayPlusSixScrollY;
        this.resumeTodayPlusSevenScrollY = resumeTodayPlusSevenScrollY;
    }

    /**
     * Getters return the stored offsets as given, including negative values.
     */
    public int getResumeScrollY() {
        return resumeScrollY;
    }

    public int getResumeTodayPlusFiveScrollY() {
        return resumeTodayPlusFiveScrollY;
    }

    public int getResumeTodayPlusFourScrollY() {
        return resumeTodayPlusFourScrollY;
    }

    public int getResumeTodayPlusOneScrollY() {
        return resumeTodayPlusOneScrollY;
    }

    public int getResumeTodayPlusSevenScrollY() {
        return resumeTodayPlusSevenScrollY;
    }

    public int getResumeTodayPlusSixScrollY() {
        return resumeTodayPlusSixScrollY;
    }

    public int getResumeTodayPlusThreeScrollY() {
        return resumeTodayPlusThreeScrollY;
    }

    public int getResumeTodayPlusTwoScrollY() {
        return resumeTodayPlusTwoScrollY;
    }

    public int getResumeTodayScrollY() {
        return resumeTodayScrollY;
    }
}
