/*
 * A list of GenresItem entries that adds no behaviour beyond ArrayList.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

public class Genres extends ArrayList<GenresItem> {
}
