/*
 * Copies what the EPG needs from a Broadcaster into final fields once, at construction, and
 * derives the two display keys on the way. The broadcaster itself is also kept for anything not
 * copied.
 */
package app.station;

import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.Broadcaster;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

/**
 * One station of the EPG, made from the server's Broadcaster.
 */
public class StationData {
    /** "siType:serviceId", e.g. "3:1024". */
    public final String stationId;
    /** ggm_group_id: the area (DTTB, radiko) or the CS genre. */
    public final int groupId;
    public final SiType siType;
    public final String name;
    /** CS channel number shown in the EPG header, e.g. "101". */
    public final String remoteKey;
    /** Remote-control button of a terrestrial/BS station ("1".."12"), or null. */
    public final String remoteKeyText;
    /** The id the channel-setting log names the station by. */
    public final String logKey;
    public final String logoUrl;
    public final Broadcaster broadcaster;

    public StationData(Broadcaster broadcaster) {
        this.broadcaster = broadcaster;
        this.stationId = broadcaster.getStationId();
        this.groupId = broadcaster.getGgmGroupId();
        this.siType = broadcaster.getSiType();
        this.name = broadcaster.getServiceName();
        this.remoteKey = CalraLinPreferences.formatServiceKey(broadcaster.getServiceId(), siType);
        // A remote-controller key of 0 or below counts as none and leaves remoteKeyText null; for
        // example, 5 gives "5".
        this.remoteKeyText = broadcaster.getRemoteControllerKey() > 0 ? String.valueOf(broadcaster.getRemoteControllerKey()) : null;
        // The log names the station by the same string as stationId.
        this.logKey = stationId;
        this.logoUrl = broadcaster.getLogoUrl();
    }
}
