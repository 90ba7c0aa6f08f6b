/*
 * Holds a year, a month and an array of days, all as strings. It has only getters, and getDays
 * returns the array itself.
 */
package jp.co.miletro.ggm.android.model;

public class AppAdValidDay {

    private String[] days;
    private String month;
    private String year;

    public String[] getDays() {
        return days;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}
