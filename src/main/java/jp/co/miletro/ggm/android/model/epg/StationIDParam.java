/*
 * Pairs an SI type with a service ID, both fixed at construction since there are no setters. Note
 * the constructor takes si_type first, then service_id.
 */
package jp.co.miletro.ggm.android.model.epg;

public class StationIDParam {
    private String service_id;
    private int si_type;

    public StationIDParam(int si_type, String service_id) {
        this.si_type = si_type;
        this.service_id = service_id;
    }

    public String getServiceId() {
        return service_id;
    }

    public int getSiType() {
        return si_type;
    }
}
