/*
 * Plain data holder for a genre: a numeric id, a name and the genre text.
 */
package jp.co.miletro.ggm.android.model.horoscope;

public class Genre {

    public int id;
    public String name;
    public String genre;

}
