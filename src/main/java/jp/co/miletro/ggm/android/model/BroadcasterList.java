/*
 * ArrayList of Broadcaster with no added members, usable as a concrete type for a JSON array of
 * channels.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

public class BroadcasterList extends ArrayList<Broadcaster> {

}
