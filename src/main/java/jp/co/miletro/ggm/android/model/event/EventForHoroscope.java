/*
 * Carries an event's title, genre code, date string, broadcaster and genre name as public fields,
 * all set once through the constructor with no validation.
 */
package jp.co.miletro.ggm.android.model.event;

public class EventForHoroscope {

    public String title;
    public String genre;
    public String dateString;
    public String broadcaster;
    public String genreName;

    public EventForHoroscope(String title, String genre, String dateString, String broadcaster, String genreName) {
        this.title = title;
        this.genre = genre;
        this.dateString = dateString;
        this.broadcaster = broadcaster;
        this.genreName = genreName;
    }
}
