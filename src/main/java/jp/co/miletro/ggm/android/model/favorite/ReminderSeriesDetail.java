/*
 * Mutable holder of series detail data: strings for title, identifiers and service display values,
 * two int codes, and five list wrappers from the event model. Every accessor reads or writes its
 * field directly, with no validation and no copying, so an unset string or wrapper is null and an
 * unset int is 0. Getters hand back the same wrapper objects that were passed in, so changes made
 * through them show up in this object.
 */
package jp.co.miletro.ggm.android.model.favorite;

import jp.co.miletro.ggm.android.model.event.EventDescriptionList;
import jp.co.miletro.ggm.android.model.event.EventGenreList;
import jp.co.miletro.ggm.android.model.event.EventPictureList;
import jp.co.miletro.ggm.android.model.event.EventTalentList;
import jp.co.miletro.ggm.android.model.event.EventVideoList;
import jp.co.miletro.ggm.android.model.event.ExternalUrlList;

public class ReminderSeriesDetail {
    /**
     * Int code that reads 0 when never set; ReminderProgramsItem holds the same name in camel case
     * as siType.
     */
    private int si_type;
    private String title;
    private String e;
    private String s;
    /**
     * Held as a String here, while ReminderTalent keeps contentsId as an int, so moving a value
     * between the two needs an explicit conversion.
     */
    private String contents_id;
    private EventDescriptionList descriptions;
    private String pid;
    private String sid;
    private String eid;
    private String dt;
    private String nid;
    private String display;
    private String service_name;
    private String broadcaster_service_logo;
    /**
     * An int rather than a string, so a missing value reads as 0 instead of null and cannot be
     * told apart from a real 0.
     */
    private int remote_controller_key;
    /**
     * The five list wrappers from here down are stored by reference and start out null, so callers
     * must check for null before iterating them.
     */
    private ExternalUrlList rurls;
    private EventTalentList talents;
    private EventVideoList murls;
    private EventGenreList genres;
    private EventPictureList pictures;

    public String getBroadcaster_service_logo() {
        return broadcaster_service_logo;
    }

    public String getContents_id() {
        return contents_id;
    }

    public EventDescriptionList getDescriptions() {
        return descriptions;
    }

    public String getDisplay() {
        return display;
    }

    public String getDt() {
        return dt;
    }

    public String getE() {
        return e;
    }

    public String getEid() {
        return eid;
    }

    public EventGenreList getGenres() {
        return genres;
    }

    public EventVideoList getMurls() {
        return murls;
    }

    public String getNid() {
        return nid;
    }

    public EventPictureList getPictures() {
        return pictures;
    }

    public String getPid() {
        return pid;
    }

    public int getRemote_controller_key() {
        return remote_controller_key;
    }

    public ExternalUrlList getRurls() {
        return rurls;
    }

    public String getS() {
        return s;
    }

    public String getService_name() {
        return service_name;
    }

    public int getSi_type() {
        return si_type;
    }

    public String getSid() {
        return sid;
    }

    public EventTalentList getTalents() {
        return talents;
    }

    public String getTitle() {
        return title;
    }

    public void setBroadcaster_service_logo(String broadcaster_service_logo) {
        this.broadcaster_service_logo = broadcaster_service_logo;
    }

    public void setContents_id(String contents_id) {
        this.contents_id = contents_id;
    }

    /**
     * Keeps the caller's object itself, so later changes the caller makes to it are seen through
     * getDescriptions.
     */
    public void setDescriptions(EventDescriptionList descriptions) {
        this.descriptions = descriptions;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setGenres(EventGenreList genres) {
        this.genres = genres;
    }

    public void setMurls(EventVideoList murls) {
        this.murls = murls;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPictures(EventPictureList pictures) {
        this.pictures = pictures;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setRemote_controller_key(int remote_controller_key) {
        this.remote_controller_key = remote_controller_key;
    }

    public void setRurls(ExternalUrlList rurls) {
        this.rurls = rurls;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Accepts any int; no range or set of allowed values is enforced.
     */
    public void setSi_type(int si_type) {
        this.si_type = si_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTalents(EventTalentList talents) {
        this.talents = talents;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
