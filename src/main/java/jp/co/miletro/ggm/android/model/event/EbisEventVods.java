/*
 * Lists EbisEventVod entries; its add override only delegates to ArrayList.add and returns that
 * result.
 */
package jp.co.miletro.ggm.android.model.event;

import java.util.ArrayList;

public class EbisEventVods extends ArrayList<EbisEventVod> {

    public EbisEventVods() {
    }

    @Override
    public boolean add(EbisEventVod vod) {
        return super.add(vod);
    }

}
