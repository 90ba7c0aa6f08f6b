/*
 * Holds an event detail in the Ebis-prefixed layout, adding episode, season and VOD fields that
 * DEPRECATED_EventDetail lacks. createEventData fills an instance from a DEPRECATED_EventDetail,
 * converting genres and the next, previous and related events into Ebis types and sharing every
 * other object by reference; setters let the same fields be set one by one. The read side mirrors
 * the older class: null-guarded picture and talent lookups, the first note's text, a
 * channel-labelled service name built with CalraLinPreferences, and createEventCore for the
 * EventCore key.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.text.TextHelpers;

import java.util.ArrayList;

import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.util.DateFormatter;

public class EbisEventDetail {
    private String eid;
    private String sid;
    private String nid;
    private String pid;
    private String title;
    private String s;
    private String e;
    private String dt;
    private Integer si_type;
    private String contents_id;
    private String service_name;
    private String broadcaster_service_logo;
    private String display;
    /**
     * Episode and season are written only through setEpisode and setSeason; createEventData leaves
     * both unchanged.
     */
    private EbisEventEpisode episode;
    private EbisEventSeason season;
    private EventPictureList pictures;

    private EbisEventGenres genres;
    private EventDescriptionList descriptions;
    private EventTalentList talents;
    private String share_text;
    /**
     * Exposed as getMrurls and written by setMrurls; createEventData fills it from the source's
     * video list.
     */
    private EventVideoList murls;
    private ExternalUrlList rurls;
    /**
     * Written only by setVods; createEventData does not touch it.
     */
    private EbisEventVods vods;
    private EbisRelationEvent next;
    private EbisRelationEvent prev;
    private ArrayList<EbisRelationEvent> relations;
    private ArrayList<EventBanner> btn_img;
    private ArrayList<EventNote> item;
    private EventRadiko radiko;
    private ProgramMaster program_info;
    private Integer remote_controller_key;
    /**
     * Written only by setEbisId; createEventData leaves it unchanged even though the source class
     * has a field of the same name.
     */
    private String ebis_id;

    /**
     * Converts each RelatedEvent into a new EbisRelationEvent, keeping order; an empty input gives
     * an empty list, and a null element would reach createRelatedEvent, which calls getters on it.
     */
    private ArrayList<EbisRelationEvent> createRelations(ArrayList<RelatedEvent> events) {
        ArrayList<EbisRelationEvent> results = new ArrayList<EbisRelationEvent>();
        for (RelatedEvent event : events) {
            EbisRelationEvent result = new EbisRelationEvent().createRelatedEvent(event);
            results.add(result);
        }
        return results;
    }

    /**
     * Copies the source field by field and returns this, so the call can be chained. Most fields
     * are assigned only when the source value is non-null, so a reused instance keeps earlier
     * values where the source has none; genres, next and prev are the exception and become null
     * when the source lacks them. Pictures, descriptions, URLs, talents, notes, banners and the
     * program master are shared with the source, not copied.
     */
    public EbisEventDetail createEventData(DEPRECATED_EventDetail event) {
        // The empty genres list is only a receiver for createEventGenres, whose result replaces
        // it; next and prev are filled in place by createRelatedEvent. All three end up null when
        // the source has no value.
        this.genres = new EbisEventGenres();
        this.next = new EbisRelationEvent();
        this.prev = new EbisRelationEvent();

        if (event.getTitle() != null) {
            this.title = event.getTitle();
        }
        // Tests the enum mapping but copies the raw int, so si_type keeps its earlier value
        // whenever SiType.get yields null for the source.
        if (event.getSiType() != null) {
            this.si_type = event.getSiTypeValue();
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
        if (event.getProgramId() != null) {
            this.pid = event.getProgramId();
        }
        if (event.getContentId() != null) {
            this.contents_id = event.getContentId();
        }

        if (event.getStartDateString() != null) {
            this.s = event.getStartDateString();
        }
        if (event.getEndDateString() != null) {
            this.e = event.getEndDateString();
        }
        if (event.getDisplayType() != null) {
            this.display = event.getDisplayType();
        }

        if (event.getServiceName() != null) {
            this.service_name = event.getServiceName();
        }
        if (event.getBroadcasterLogo() != null) {
            this.broadcaster_service_logo = event.getBroadcasterLogo();
        }

        if (event.getRemoteControllerKey() != null) {
            this.remote_controller_key = event.getRemoteControllerKey();
        }

        if (event.getPictureList() != null) {
            this.pictures = event.getPictureList();
        }
        if (event.getGenreList() != null) {
            // createEventGenres ignores its receiver and returns a new list, dropping any genre
            // whose name, sub-name and ID are all null.
            this.genres = genres.createEventGenres(event.getGenreList());
        } else if (event.getGenreList() == null) {
            // Reached only when the source has no genre list, so genres becomes null rather than
            // staying an empty list.
            this.genres = null;
        }

        if (event.getSynopsis() != null) {
            this.dt = event.getSynopsis();
        }
        if (event.getDescriptionList() != null) {
            this.descriptions = event.getDescriptionList();
        }
        if (event.getExternalUrlList() != null) {
            this.rurls = event.getExternalUrlList();
        }
        if (event.getVideoList() != null) {
            this.murls = event.getVideoList();
        }
        // The null test goes through getAllTalentList, which returns the same object as
        // getTalents, so both checks agree.
        if (event.getAllTalentList() != null) {
            this.talents = event.getTalents();
        }
        if (event.getNextEvent() != null) {
            // next.createRelatedEvent fills the instance created at the top and returns it, so
            // this.next keeps that same object.
            this.next = next.createRelatedEvent(event.getNextEvent());
        } else if (event.getNextEvent() == null) {
            this.next = null;
        }
        if (event.getPreviousEvent() != null) {
            this.prev = prev.createRelatedEvent(event.getPreviousEvent());
        } else if (event.getPreviousEvent() == null) {
            this.prev = null;
        }
        // Stores a new list of converted events rather than the source list; a null source list
        // leaves relations unchanged.
        if (event.getRelatedEventList() != null) {
            this.relations = createRelations(event.getRelatedEventList());
        }
        if (event.getNoteList() != null) {
            this.item = event.getNoteList();
        }
        if (event.getBannerList() != null) {
            this.btn_img = event.getBannerList();
        }
        if (event.getRadiko() != null) {
            this.radiko = event.getRadiko();
        }
        if (event.getProgramMaster() != null) {
            this.program_info = event.getProgramMaster();
        }

        // The source falls back to its title, so share_text receives the title when the source has
        // no share text; it stays unchanged only if both are null.
        if (event.getShareText() != null) {
            this.share_text = event.getShareText();
        }
        return this;
    }

    /**
     * Never returns null: with no talents it returns a fresh empty list, so adding to it does not
     * change this object; with talents it returns the stored list itself.
     */
    public ArrayList<EventTalent> getAllTalentList() {
        ArrayList<EventTalent> results = new ArrayList<EventTalent>();
        return talents != null ? talents : results;
    }

    public String getBroadcasterServiceLogo() {
        return broadcaster_service_logo;
    }

    public ArrayList<EventBanner> getBtnImg() {
        return btn_img;
    }

    public String getContentsId() {
        return contents_id;
    }

    public EventDescriptionList getDescriptions() {
        return descriptions;
    }

    public String getDisplay() {
        return display;
    }

    public ArrayList<EventTalent> getDisplayTalentList() {
        return talents != null ? talents.getDisplayTalentList() : null;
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

    public EbisEventEpisode getEpisode() {
        return episode;
    }

    public EbisEventGenres getGenres() {
        return genres;
    }

    public ArrayList<EventNote> getItem() {
        return item;
    }

    public EventVideoList getMrurls() {
        return murls;
    }

    public EbisRelationEvent getNext() {
        return next;
    }

    public String getNid() {
        return nid;
    }

    public ArrayList<ExternalUrl> getNormalizedUrlList() {
        return rurls != null ? rurls.createNormalizedList() : null;
    }

    /**
     * Only the first note is read: null for a null or empty list or a null first entry, otherwise
     * that note's text.
     */
    public String getOfficialNote() {
        if (item == null || item.size() <= 0) {
            return null;
        }
        final EventNote note = item.get(0);
        if (note == null) {
            return null;
        }
        return note.getNote();
    }

    public EventPictureList getPictures() {
        return pictures;
    }

    public String getPid() {
        return pid;
    }

    public EbisRelationEvent getPrev() {
        return prev;
    }

    public ProgramMaster getProgramInfo() {
        return program_info;
    }

    public EventRadiko getRadiko() {
        return radiko;
    }

    public ArrayList<EbisRelationEvent> getRelations() {
        return relations;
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

    public EbisEventSeason getSeason() {
        return season;
    }

    public String getServiceName() {
        return service_name;
    }

    /**
     * si_type must be non-null, because the comparisons unbox it. Types 3 and 1 prefix the remote
     * controller key: key 4 and name "A" give "ch.4  A". Without a key the bare name is returned.
     * Types 2 and 9 prefix the code from CalraLinPreferences.formatServiceKey, not the raw sid
     * that DEPRECATED_EventDetail uses. Other types get the bare name.
     */
    public String getServiceNameWithChNum() {
        if (si_type == 3 || si_type == 1) {
            return remote_controller_key != null ? TextHelpers.newBuilderString("ch.").append(remote_controller_key).append("  ").append(service_name).toString()
                    : service_name;
        } else if (si_type == 2 || si_type == 9) {
            final SiType siType = SiType.get(si_type);
            final String channelCode = CalraLinPreferences.formatServiceKey(sid, siType);
            // newBuilderTriple starts the text with "ch.", the formatted code and two spaces,
            // giving the same shape as the branch for types 3 and 1.
            return TextHelpers.newBuilderTriple("ch.", channelCode, "  ").append(service_name).toString();
        }
        return service_name;
    }

    /**
     * Returns the stored value without a title fallback; after createEventData that fallback has
     * already been applied at copy time.
     */
    public String getShareText() {
        return share_text;
    }

    /**
     * Returned boxed and may be null, unlike the older class, which also offers an unboxed int
     * getter.
     */
    public Integer getSiType() {
        return si_type;
    }

    public String getSid() {
        return sid;
    }

    public ArrayList<String> getSubImageUrlList() {
        return pictures != null ? pictures.getSubImageUrlList() : null;
    }

    public EventTalentList getTalents() {
        return talents;
    }

    public String getTitle() {
        return title;
    }

    public String getTopImageUrl() {
        return pictures != null ? pictures.getTopImageUrl() : null;
    }

    public EbisEventVods getVods() {
        return vods;
    }

    public boolean isRelationRecommender() {
        return "recommender".equals(display);
    }

    public void setBroadcasterServiceLogo(String broadcaster_service_logo) {
        this.broadcaster_service_logo = broadcaster_service_logo;
    }

    public void setBtnImg(ArrayList<EventBanner> btn_img) {
        this.btn_img = btn_img;
    }

    public void setContentsId(String contents_id) {
        this.contents_id = contents_id;
    }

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

    public void setEbisId(String ebis_id) {
        this.ebis_id = ebis_id;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEpisode(EbisEventEpisode episode) {
        this.episode = episode;
    }

    // genre
    public void setGenres(EbisEventGenres genres) {
        this.genres = genres;
    }

    public void setItem(ArrayList<EventNote> item) {
        this.item = item;
    }

    /**
     * Writes the murls field, the one getMrurls reads, despite the differing parameter name.
     */
    public void setMrurls(EventVideoList mrurls) {
        this.murls = mrurls;
    }

    public void setNext(EbisRelationEvent next) {
        this.next = next;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    // picture
    public void setPictures(EventPictureList pictures) {
        this.pictures = pictures;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrev(EbisRelationEvent prev) {
        this.prev = prev;
    }

    public void setProgramInfo(ProgramMaster program_info) {
        this.program_info = program_info;
    }

    public void setRadiko(EventRadiko radiko) {
        this.radiko = radiko;
    }

    /**
     * Stores the given list by reference; a later createEventData call replaces it with a new
     * converted list when the source has relations.
     */
    public void setRelations(ArrayList<EbisRelationEvent> relatedEvents) {
        this.relations = relatedEvents;
    }

    public void setRemoteControllerKey(Integer remote_controller_key) {
        this.remote_controller_key = remote_controller_key;
    }

    public void setRurls(ExternalUrlList rurls) {
        this.rurls = rurls;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSeason(EbisEventSeason season) {
        this.season = season;
    }

    public void setServiceName(String service_name) {
        this.service_name = service_name;
    }

    // share text
    public void setShareText(String shareText) {
        this.share_text = shareText;
    }

    public void setSiType(Integer si_type) {
        this.si_type = si_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    // talent
    public void setTalents(EventTalentList talents) {
        this.talents = talents;
    }

    public void setVods(EbisEventVods ebisEventVods) {
        this.vods = ebisEventVods;
    }

    /**
     * si_type is unboxed into EventCore's int, so it must be non-null; s becomes the day key
     * through DateFormatter.formatDayKey.
     */
    public EventCore createEventCore() {
        String dateString = DateFormatter.formatDayKey(s);
        return new EventCore(si_type, sid, eid, dateString);
    }

}
