/*
 * Holds a genre id and name as strings, with no accessors.
 */
package jp.co.miletro.ggm.android.model.event;

public class EbisRelationEventGenre {
    private String id;
    private String name;
}
