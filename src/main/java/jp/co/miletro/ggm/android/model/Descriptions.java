package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

/**
 * Named list of DescriptionItem; it adds nothing to ArrayList.
 */
public class Descriptions extends ArrayList<DescriptionItem> {
}
