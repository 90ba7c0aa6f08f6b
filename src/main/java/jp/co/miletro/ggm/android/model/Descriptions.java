package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.event.EventDescription;

/**
 * Named list of EventDescription ({title, note}); it adds nothing to ArrayList.
 */
public class Descriptions extends ArrayList<EventDescription> {
}
