/*
 * Bundles a broadcast date string, two flags asking for picture data and VOD info, and a list of
 * StationIDParam channel entries. The constructor sets all four values, and each one can later be
 * replaced through its setter. Nothing is validated, so a null date or null channel list is kept
 * as given.
 */
package jp.co.miletro.ggm.android.model.epg;

import java.util.ArrayList;

public class EpgCustomEvent {

    private static final int DATE_BOUNDARY = 29;

    /**
     * The date stays an unparsed string; no format is checked in this class.
     */
    private String broadcast_date;
    private boolean get_picture_data;
    private boolean get_vod_info;
    private ArrayList<StationIDParam> channels;

    /**
     * Constructor
     *
     * @param broadcast_date
     * @param get_picture_data
     * @param get_vod_info
     * @param channels
     */
    public EpgCustomEvent(String broadcast_date, boolean get_picture_data, boolean get_vod_info, ArrayList<StationIDParam> channels) {
        this.broadcast_date = broadcast_date;
        this.get_picture_data = get_picture_data;
        this.get_vod_info = get_vod_info;
        // The caller's list is kept itself, not copied. Later changes to it, or to the list
        // returned by getChannels, change this object.
        this.channels = channels;
    }

    /**
     * 放送日を返す
     *
     * @return
     */
    public String getBroadcast_date() {
        return broadcast_date;
    }

    /**
     * 放送局IDを返す
     *
     * @return
     */
    public ArrayList<StationIDParam> getChannels() {
        return channels;
    }

    /**
     * 画像を取得するか返す
     *
     * @return
     */
    public boolean isGet_picture_data() {
        return get_picture_data;
    }

    /**
     * VODを取得するか返す
     *
     * @return
     */
    public boolean isGet_vod_info() {
        return get_vod_info;
    }

    /**
     * 放送日を書き込む
     *
     * @param broadcast_date
     */
    public void setBroadcast_date(String broadcast_date) {
        this.broadcast_date = broadcast_date;
    }

    /**
     * 放送局IDを書き込む
     *
     * @param channels
     */
    public void setChannels(ArrayList<StationIDParam> channels) {
        // Replaces the whole channel list by reference; a null argument makes getChannels return
        // null.
        this.channels = channels;
    }

    /**
     * 画像を取得するか書き込む
     *
     * @param get_picture_data
     */
    public void setGet_picture_data(boolean get_picture_data) {
        this.get_picture_data = get_picture_data;
    }

    /**
     * VODを取得するか書き込む
     *
     * @param get_vod_info
     */
    public void setGet_vod_info(boolean get_vod_info) {
        this.get_vod_info = get_vod_info;
    }
}
