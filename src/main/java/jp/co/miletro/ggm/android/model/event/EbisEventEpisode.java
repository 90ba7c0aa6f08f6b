/*
 * Holds an episode number as text and an integer id, with no accessors.
 */
package jp.co.miletro.ggm.android.model.event;

public class EbisEventEpisode {
    private String number;
    private int id;
}
