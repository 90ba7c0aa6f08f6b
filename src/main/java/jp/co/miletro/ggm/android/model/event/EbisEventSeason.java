/*
 * Holds a season's integer id and text number, with no accessors.
 */
package jp.co.miletro.ggm.android.model.event;

public class EbisEventSeason {
    private int id;
    private String number;
}
