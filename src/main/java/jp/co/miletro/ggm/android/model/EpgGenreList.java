/*
 * Searches for an EpgGenre by EpgGenreCore. A non-CS entry matches on SiType alone; a CS entry
 * must also have CS data whose genreId equals the key's. CS entries with null data are skipped.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

import core.model.CsGenre;

public class EpgGenreList extends ArrayList<EpgGenre> {
    /**
     * 指定したジャンルに一致する要素を取得する.
     * 
     * @param core
     * @return The 見つからなければNULL.
     */
    public EpgGenre get( EpgGenreCore core ) {
        for ( EpgGenre g : this ) {
            if ( g.getSiType() != core.getSiType() ) {
                continue;
            }

            if ( !g.getSiType().isCsSiType() ) {
                return g;
            }

            CsGenre data = g.getCsGenreData();
            if ( data == null ) {
                continue;
            }

            // The boxed id is unboxed, so this compares numbers, not references.
            if ( data.genreId != core.getCsGenreId() ) {
                continue;
            }

            return g;
        }

        return null;
    }

    /**
     * Returns the first matching position, or -1 if none.
     */
    public int getIndex( EpgGenreCore core ) {
        for ( int i = 0; i < size(); i++ ) {
            // get(int) here is the ArrayList method, not the EpgGenreCore overload above.
            EpgGenre g = get( i );
            if ( g.getSiType() != core.getSiType() ) {
                continue;
            }

            if ( !g.getSiType().isCsSiType() ) {
                return i;
            }

            CsGenre data = g.getCsGenreData();
            if ( data == null ) {
                continue;
            }

            if ( data.genreId != core.getCsGenreId() ) {
                continue;
            }

            return i;
        }

        return -1;
    }
}
