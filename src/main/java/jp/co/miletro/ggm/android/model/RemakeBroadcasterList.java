/*
 * A list of RemakeBroadcaster entries that adds no behaviour beyond ArrayList.
 */
package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

public class RemakeBroadcasterList extends ArrayList<RemakeBroadcaster> {
}
