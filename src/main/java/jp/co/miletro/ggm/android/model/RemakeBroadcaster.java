/*
 * Holds one broadcaster entry in public snake_case fields, each with a getter and setter, so
 * values can be read or written either way. The logo, name and service name are display strings.
 * The group id and remote-control key are ints, while the service, transport stream and network
 * ids are strings. RemakeBroadcasterList groups these entries.
 */
package jp.co.miletro.ggm.android.model;

public class RemakeBroadcaster {

    public String logo_url;
    public String broadcaster_name;
    public int ggm_group_id;
    public boolean primary_channel;
    public int remote_controller_key;
    public String service_name;
    /**
     * These three identifier fields hold text, not numbers, so any comparison against them uses
     * string equality.
     */
    public String service_id;
    public String ts_id;
    public String network_id;

    public String getBroadcaster_name() {
        return broadcaster_name;
    }

    public int getGgm_group_id() {
        return ggm_group_id;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * The accessor names here are camelCase, unlike the underscore style of most of the others.
     */
    public String getNetworkId() {
        return network_id;
    }

    public int getRemote_controller_key() {
        return remote_controller_key;
    }

    public String getServiceId() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getTs_id() {
        return ts_id;
    }

    public boolean isPrimary_channel() {
        return primary_channel;
    }

    public void setBroadcaster_name(String broadcaster_name) {
        this.broadcaster_name = broadcaster_name;
    }

    public void setGgm_group_id(int ggm_group_id) {
        this.ggm_group_id = ggm_group_id;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setNetworkId(String network_id) {
        this.network_id = network_id;
    }

    public void setPrimary_channel(boolean primary_channel) {
        this.primary_channel = primary_channel;
    }

    public void setRemote_controller_key(int remote_controller_key) {
        this.remote_controller_key = remote_controller_key;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setTs_id(String ts_id) {
        this.ts_id = ts_id;
    }

    /**
     * This writes service_id, the same field that getServiceId reads; there is no setServiceId in
     * this class.
     */
    public void setmServiceId(String service_id) {
        this.service_id = service_id;
    }
}
