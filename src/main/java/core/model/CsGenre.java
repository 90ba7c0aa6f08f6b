/*
 * Value type for a CS genre whose identity is genreId alone. equals and hashCode ignore name, so
 * two genres with the same id and different names count as one in sets and maps. GenreComparator
 * sorts by ascending id.
 */
package core.model;

import java.util.Comparator;

/**
 * A CS or CS-premium genre (a ggm_group of si_type 2 or 9): its group id and name. Equal when the ids are.
 */
public class CsGenre {
    public final int genreId;
    public final String name;

    public CsGenre(int genreId, String name) {
        this.genreId = genreId;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CsGenre && ((CsGenre) o).genreId == genreId;
    }

    @Override
    public int hashCode() {
        return genreId;
    }

    /** Orders genres by id. */
    public static class GenreComparator implements Comparator<CsGenre> {
        @Override
        public int compare(CsGenre a, CsGenre b) {
            // Integer.compare avoids the overflow a subtraction of two ids could hit.
            return Integer.compare(a.genreId, b.genreId);
        }
    }
}
