package jp.co.miletro.ggm.android.model;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.model.event.ExternalUrl;

/**
 * List of ExternalUrl entries ({title, url, cid, type}); adds no behaviour beyond ArrayList.
 */
public class Rules extends ArrayList<ExternalUrl> {
}
