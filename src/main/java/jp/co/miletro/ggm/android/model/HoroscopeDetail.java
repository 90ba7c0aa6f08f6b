/*
 * Public fields for one horoscope entry: rank, Sign, genre, text, colour and a list of Si program
 * entries.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.horoscope.Genre;

public class HoroscopeDetail {

    public String title;
    
    public int rank;
    
    public Sign sign;

    public String date;

    public Genre genre;

    public String text;

    public ArrayList<Si> program;

    public String color;
}
