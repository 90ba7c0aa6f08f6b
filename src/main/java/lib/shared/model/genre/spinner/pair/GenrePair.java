/*
 * Pair's equals and hashCode compare both fields, so the same code and name give equal pairs.
 */
package lib.shared.model.genre.spinner.pair;

import android.util.Pair;

/**
 * A search genre: its code (first) and display name (second).
 */
public class GenrePair extends Pair<String, String> {
    public GenrePair(String code, String name) {
        super(code, name);
    }
}
