/*
 * Holds a related event in the Ebis-prefixed layout, as stored in EbisEventDetail's next, prev and
 * relations fields. createRelatedEvent copies identifiers, times, service name, title, synopsis,
 * pictures and genres from a RelatedEvent into this instance and returns it; the getters read
 * those fields, and createEventCore reduces them to an EventCore key. The logo, videos, remote
 * controller key, ebis_id, talents, external URLs and descriptions are not written by any code in
 * this class.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.DateFormatter;

public class EbisRelationEvent {

    private String eid;
    private String pid;
    private String sid;
    private String nid;
    private String contents_id;
    private Integer si_type;
    private String s;
    private String e;
    private String dt;
    private String service_name;
    private String broadcaster_service_logo;
    private String title;
    // genre
    private EbisEventGenres genres;
    private EventPictureList pictures;
    private EventVideoList murls;
    private Integer remote_controller_key;
    private String ebis_id;
    private EventTalentList talents;
    private ExternalUrlList rurls;
    private EventDescriptionList descriptions;

    /**
     * Mutates and returns this. Fields other than genres change only when the source value is
     * non-null, so a reused instance keeps earlier values; genres is always replaced, by a new
     * converted list or by null.
     */
    public EbisRelationEvent createRelatedEvent(RelatedEvent event) {
        // Placeholder receiver for createEventGenres, whose new list, or null when the source has
        // none, replaces it below.
        genres = new EbisEventGenres();

        if (event.getSiType() != null) {
            this.si_type = event.getSiType();
        }
        if (event.getNetworkId() != null) {
            this.nid = event.getNetworkId();
        }
        if (event.getServiceId() != null) {
            this.sid = event.getServiceId();
        }
        if (event.getEventId() != null) {
            this.eid = event.getEventId();
        }
        if (event.getContentId() != null) {
            this.contents_id = event.getContentId();
        }
        if (event.getProgramId() != null) {
            this.pid = event.getProgramId();
        }
        if (event.getStartDateString() != null) {
            this.s = event.getStartDateString();
        }
        if (event.getEndDateString() != null) {
            this.e = event.getEndDateString();
        }
        if (event.getServiceName() != null) {
            this.service_name = event.getServiceName();
        }
        if (event.getTitle() != null) {
            this.title = event.getTitle();
        }
        if (event.getSynopsis() != null) {
            this.dt = event.getSynopsis();
        }
        if (event.getPictureList() != null) {
            this.pictures = event.getPictureList();
        }
        if (event.getGenreList() != null) {
            this.genres = genres.createEventGenres(event.getGenreList());
        } else if (event.getGenreList() == null) {
            this.genres = null;
        }

        return this;
    }

    public String getBroadcasterServiceLogo() {
        return broadcaster_service_logo;
    }

    public String getContentsId() {
        return contents_id;
    }

    public EventDescriptionList getDescriptions() {
        return descriptions;
    }

    public String getDt() {
        return dt;
    }

    public String getE() {
        return e;
    }

    public String getEbisId() {
        return ebis_id;
    }

    public String getEid() {
        return eid;
    }

    public EbisEventGenres getGenres() {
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

    public Integer getRemoteControllerKey() {
        return remote_controller_key;
    }

    public ExternalUrlList getRurls() {
        return rurls;
    }

    public String getS() {
        return s;
    }

    public String getServiceName() {
        return service_name;
    }

    public Integer getSiType() {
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

    /**
     * Null when no pictures were copied; otherwise the lookup is left to the picture list.
     */
    public String getTopImageUrl() {
        return pictures != null ? pictures.getTopImageUrl() : null;
    }

    /**
     * si_type is unboxed into EventCore's int, so this needs a copied si_type; s goes through
     * DateFormatter.formatDayKey for the day key.
     */
    public EventCore createEventCore() {
        String dateString = DateFormatter.formatDayKey(s);
        return new EventCore(si_type, sid, eid, dateString);
    }
}
