package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

/**
 * List of RuleItem entries; adds no behaviour beyond ArrayList.
 */
public class Rules extends ArrayList<RuleItem> {
}
