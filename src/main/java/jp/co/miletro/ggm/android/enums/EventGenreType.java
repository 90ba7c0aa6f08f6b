/*
 * Sorts genre text into five genres by searching for Japanese keywords, with UNKNOWN when none is
 * found. Each constant carries a lowercase English name returned by getName.
 */
package jp.co.miletro.ggm.android.enums;

public enum EventGenreType
{
    SPORTS("sports"),
    MUSIC("music"),
    DRAMA("drama"),
    ANIME("anime"),
    MOVIE("movie"),
    UNKNOWN("unknown")
    ;

    private static final String SPORTS_NAME = "スポーツ";
    private static final String MUSIC_NAME = "音楽";
    private static final String DRAMA_NAME = "ドラマ";
    private static final String ANIME_NAME = "アニメ";
    private static final String MOVIE_NAME = "映画";

    private String mName;

    private EventGenreType(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * Keywords are tested in a fixed order, so text containing several returns the earliest one:
     * text with both the music and anime words gives MUSIC. name must be non-null, since contains
     * is called on it directly.
     */
    public static EventGenreType getByName(String name)
    {
        if(name.contains(SPORTS_NAME))
            return SPORTS;
        else if(name.contains(MUSIC_NAME))
            return MUSIC;
        else if(name.contains(DRAMA_NAME))
            return DRAMA;
        else if(name.contains(ANIME_NAME))
            return ANIME;
        else if(name.contains(MOVIE_NAME))
            return MOVIE;
        else
            return UNKNOWN;
    }
}
