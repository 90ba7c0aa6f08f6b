/*
 * Holds an event's detail record as plain snake_case fields, read through getters that rename them
 * (s is the start string, dt the synopsis, rurls the external URLs, item the notes). A few getters
 * derive values: null-guarded lookups into the picture and talent lists, a channel-labelled
 * service name, a share text that falls back to the title, the first note's text, and a test of
 * sid against fixed service IDs. EbisEventDetail.createEventData reads an instance through these
 * getters to build its own copy, and createEventCore reduces it to an EventCore key.
 */
package jp.co.miletro.ggm.android.model.event;

import app.util.text.TextHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.miletro.ggm.android.enums.SiType;

import app.util.DateFormatter;

public class DEPRECATED_EventDetail {

    private String eid;
    private String sid;
    private String nid;
    private String ebis_id;

    /**
     * 番組ID.
     */
    private String pid;
    /**
     * Boxed, so it may be null, but getSiTypeValue, getServiceNameWithChNum and createEventCore
     * all unbox it and throw NullPointerException when it is null.
     */
    private Integer si_type;

    private String service_name;

    private String broadcaster_service_logo;
    private String contents_id;
    /**
     * Start and end stay as raw strings; only createEventCore turns s into a day key, through
     * DateFormatter.formatDayKey.
     */
    private String s;
    private String e;
    private EventPictureList pictures;
    private EventTalentList talents;
    private ArrayList<EventNote> item;
    private String title;
    private String display;
    private EventDescriptionList descriptions;
    /**
     * 外部リンク一覧
     */
    private ExternalUrlList rurls;
    private EventVideoList mrurls;
    private String dt;
    private RelatedEvent next;
    private RelatedEvent prev;
    private ArrayList<RelatedEvent> relations;
    private ArrayList<EventBanner> btn_img;
    private EventRadiko radiko;
    private ProgramMaster program_info;
    private String share_text;
    private EventGenreList genres;
    /**
     * Read by getServiceNameWithChNum for types 3 and 1, where null means the bare service name is
     * returned with no channel prefix.
     */
    private Integer remote_controller_key;

    /**
     * Consulted only for BS events in the final service-ID test; membership is an exact string
     * match on sid.
     */
    private static final List<String> WOWOW_SERVICE_IDS = Arrays.asList("191", "192", "193");

    /**
     * Compared by exact string equality with sid, so the 0x-prefixed spelling and letter case must
     * match the stored sid; these two are checked only for DTTB events.
     */
    private static final String TX_SERVICE_ID = "0x0430";
    private static final String TBS_SERVICE_ID = "0x0418";
    private static final String BS_TBS_SERVICE_ID = "161";
    private static final String BS_TX_SERVICE_ID = "171";

    public DEPRECATED_EventDetail() {
    }

    /**
     * Returns the stored talent list itself, typed as its ArrayList supertype, not a copy, so
     * changes by the caller alter this object; null when no talents were set.
     */
    public ArrayList<EventTalent> getAllTalentList() {
        return talents;
    }

    public ArrayList<EventTalent> getDisplayTalentList() {
        return talents != null ? talents.getDisplayTalentList() : null;
    }

    public EventTalentList getTalents() {
        return talents;
    }

    public String getTitle() {
        return title;
    }

    public String getProgramId() {
        return pid;
    }

    /**
     * Builds the key from si_type, sid, eid and the day key of s; si_type is unboxed into
     * EventCore's int, so it must be non-null here.
     */
    public EventCore createEventCore() {
        String dateString = DateFormatter.formatDayKey(s);
        return new EventCore(si_type, sid, eid, dateString);
    }

    public SiType getSiType() {
        return SiType.get(si_type);
    }

    public int getSiTypeValue() {
        return si_type;
    }

    public String getServiceId() {
        return sid;
    }

    public String getEventId() {
        return eid;
    }

    public String getStartDateString() {
        return s;
    }

    public String getEndDateString() {
        return e;
    }

    public ArrayList<EventNote> getNoteList() {
        return item;
    }

    public String getContentId() {
        return contents_id;
    }

    public String getNetworkId() {
        return nid;
    }

    public String getSynopsis() {
        return dt;
    }

    public String getDisplayType() {
        return display;
    }

    public EventDescriptionList getDescriptionList() {
        return descriptions;
    }

    public ExternalUrlList getExternalUrlList() {
        return rurls;
    }

    public String getTopImageUrl() {
        return pictures != null ? pictures.getTopImageUrl() : null;
    }

    public ArrayList<String> getSubImageUrlList() {
        return pictures != null ? pictures.getSubImageUrlList() : null;
    }

    /**
     * False for both a null and an empty list, so callers need no separate null check.
     */
    public boolean hasRelatedEvents() {
        if (relations == null) {
            return false;
        }
        return relations.size() > 0;
    }

    public ArrayList<RelatedEvent> getRelatedEventList() {
        return relations;
    }

    public ArrayList<EventBanner> getBannerList() {
        return btn_img;
    }

    public String getServiceName() {
        return service_name;
    }

    /**
     * Types 3 and 1 prefix the remote controller key when present: key 4 and name "A" give "ch.4
     * A" with two spaces, otherwise the bare name. Types 2 and 9 prefix the raw sid: sid "101" and
     * name "A" give "ch.101  A". Any other type returns the bare name.
     */
    public String getServiceNameWithChNum() {
        if (si_type == 3 || si_type == 1) {
            return remote_controller_key != null ?
                    TextHelpers.newBuilderString("ch.").append(remote_controller_key).append("  ").append(service_name).toString() : service_name;
        } else if (si_type == 2 || si_type == 9) {
            return TextHelpers.newBuilderString("ch.").append(sid).append("  ").append(service_name).toString();
        }
        return service_name;
    }

    /**
     * Falls back to the title when no share text was set, so this is null only when both are null;
     * createEventData copies this result, title fallback included.
     */
    public String getShareText() {
        return share_text == null ? title : share_text;
    }

    public ArrayList<ExternalUrl> getNormalizedUrlList() {
        return rurls != null ? rurls.createNormalizedList() : null;
    }

    public EventRadiko getRadiko() {
        return radiko;
    }

    public String getBroadcasterLogo() {
        return broadcaster_service_logo;
    }

    public RelatedEvent getNextEvent() {
        return next;
    }

    public RelatedEvent getPreviousEvent() {
        return prev;
    }

    public EventVideoList getVideoList() {
        return mrurls;
    }

    public EventPictureList getPictureList() {
        return pictures;
    }

    public EventGenreList getGenreList() {
        return genres;
    }

    public Integer getRemoteControllerKey() {
        return remote_controller_key;
    }

    /**
     * Exact, case-sensitive match of display against "recommender"; a null display gives false.
     */
    public boolean isRelationRecommender() {
        return "recommender".equals(display);
    }

    /**
     * Only the first note counts: null for a null or empty list or a null first entry, otherwise
     * that note's text; later notes are ignored.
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

    public ProgramMaster getProgramMaster() {
        return program_info;
    }

    /**
     * True for a DTTB event whose sid equals one of the two 0x-prefixed constants, or a BS event
     * whose sid is in the three-ID list; any other SiType result gives false.
     */
    public boolean isParaviTarget() {
        SiType type = SiType.get(si_type);
        if (type == SiType.DTTB) {
            if (TBS_SERVICE_ID.equals(sid)) {
                return true;
            }
            if (TX_SERVICE_ID.equals(sid)) {
                return true;
            }
        } else if (type == SiType.BS) {
            if (WOWOW_SERVICE_IDS.contains(sid)) {
                return true;
            }
        }
        return false;
    }

}
