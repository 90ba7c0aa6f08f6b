/*
 * Builds a string-to-string map that describes where a screen transition came from, and serializes
 * it to JSON with Jackson. Each constructor fills the map from a different source: explicit event
 * values, a Uri's query parameters, a Bundle read according to the source page name, an
 * EbisEventDetail, or an existing map. The public fields are working values that some constructors
 * set. Only the map entries appear in the toJsonString output, because Jackson writes a Map as its
 * entries. Entries keep insertion order.
 */
package jp.co.miletro.ggm.android.log.entity.params;

import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.util.DateFormatter;
import app.util.StringChecks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.miletro.ggm.android.model.event.EbisEventDetail;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

@SuppressWarnings("serial")
public class EventDetailFromParams extends LinkedHashMap<String, String>{

    /**
     * These start as empty strings, and the Bundle and EbisEventDetail constructors overwrite some
     * of them.
     */
    public String siType = "";
    public String programDate = "";
    public String url = "";
    public String rank = "";
    public String eventId = "";
    public String serviceId = "";


    /**
     * Used only by fromTalentId, which adds the single entry itself.
     */
    private EventDetailFromParams() {
    }

    /**
     * Returns null, not an empty map, for a null or empty talent ID, so callers must check the
     * result.
     */
    public static EventDetailFromParams fromTalentId(String talentId) {
        if (StringChecks.isNullOrEmpty(talentId)) {
            return null;
        }

        EventDetailFromParams params = new EventDetailFromParams();
        params.put("talentId", talentId);
        return params;
    }

    /**
     * Each call creates a new ObjectMapper, and a serialization failure returns null instead of
     * throwing.
     */
    public String toJsonString() {
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    /**
     * Puts the four keys in this fixed order, and null strings become null values; the public
     * fields keep their empty defaults.
     */
    public EventDetailFromParams(int siType, String serviceId, String eventId, String programDate) {
        this.put("siType", String.valueOf(siType));
        this.put("serviceId", serviceId);
        this.put("eventId", eventId);
        this.put("programDate", programDate);
    }

    public EventDetailFromParams(Uri uri) {
        if (uri == null) {
            return;
        }
        // Copies every query parameter; for a repeated key getQueryParameter returns the first
        // value. A null Uri leaves the map empty.
        for (String key : uri.getQueryParameterNames()) {
            this.put(key, uri.getQueryParameter(key));
        }
    }

    /**
     * @param from_page 遷移元のページ
     * @param params    遷移元のページで生成されたBundle
     */
    public EventDetailFromParams(String from_page, Bundle params) {
        // A null page name or Bundle leaves the map empty, and so does an unknown page name.
        if (from_page == null || params == null) {
            return;
        }
        switch (from_page) {
            case "favorite":
                // Stores the list's toString text, e.g. "[a, b]".
                ArrayList<String> list = params.getStringArrayList("EXTRA_KEY_FAVORITE_TYPES");
                if (list != null) {
                    this.put("favoriteType", list.toString());
                }
                break;
            case "epg":
                // Bundle.getInt returns 0 for a missing key, so groupId and siType are never null.
                // A group ID of 0 is logged as an empty ggmGroupId.
                String groupId = String.valueOf(params.getInt("GGM_GROUP_ID"));
                siType = String.valueOf(params.getInt("SI_TYPE"));
                programDate = params.getString("PROGRAM_DATE");
                if (StringChecks.isNullOrEmpty(siType) && StringChecks.isNullOrEmpty(programDate)) {
                    break;
                }
                if (!StringChecks.isNullOrEmpty(groupId) && !groupId.equals("0")) {
                    this.put("ggmGroupId", groupId);
                } else {
                    this.put("ggmGroupId", "");
                }
                this.put("siType", siType);
                this.put("programDate", programDate);
                break;
            case "news_article":
                url = params.getString("LOG_URL");
                if (!StringChecks.isNullOrEmpty(url)) {
                    // The rank comes from the whole URL, and the title and guid come from its
                    // query string. If all three are empty nothing is added; otherwise all three
                    // keys are put, possibly with null values.
                    rank = CalraLinPreferences.extractRank(url);
                    Uri uri = Uri.parse(url);
                    String title = uri.getQueryParameter("title");
                    String guid = uri.getQueryParameter("guid");
                    if (StringChecks.isNullOrEmpty(rank)
                            && StringChecks.isNullOrEmpty(title)
                            && StringChecks.isNullOrEmpty(guid)) {
                        break;
                    }
                    this.put("guid", guid);
                    this.put("rank", rank);
                    this.put("title", title);
                }
                break;
            case "si_detail":
                // Nothing is added only when all four values are empty; otherwise all four keys go
                // in, even if some are null.
                eventId = params.getString("EVENT_ID");
                siType = String.valueOf(params.getInt("SI_TYPE"));
                programDate = params.getString("PROGRAM_DATE");
                serviceId = params.getString("SERVICE_ID");
                if (StringChecks.isNullOrEmpty(eventId)
                        && StringChecks.isNullOrEmpty(siType)
                        && StringChecks.isNullOrEmpty(programDate)
                        && StringChecks.isNullOrEmpty(serviceId)) {
                    break;
                }
                this.put("eventId", eventId);
                this.put("siType", siType);
                this.put("programDate", programDate);
                this.put("serviceId", serviceId);
                break;
            case "home":
                url = params.getString("LOG_URL");
                String fromTab = params.getString("LOG_FROM_TAB");
                // When the URL is set but fromTab is missing, entries are still added and tab
                // becomes "home_null".
                if (StringChecks.isNullOrEmpty(url) && StringChecks.isNullOrEmpty(fromTab)) {
                    break;
                }
                this.put("tab", "home_" + fromTab);
                rank = CalraLinPreferences.extractRank(url);
                // A found rank stores the rank with big_thumbnail "0"; no rank stores the text
                // "null" with big_thumbnail "1".
                if (!StringChecks.isNullOrEmpty(rank)) {
                    this.put("rank", rank);
                    this.put("big_thumbnail", "0");
                } else {
                    this.put("rank", "null");
                    this.put("big_thumbnail", "1");
                }
                break;
            case "talent_detail":
                String talentId = params.getString("FROM_TALENT_ID");
                if (!StringChecks.isNullOrEmpty(talentId)) {
                    this.put("talentId", talentId);
                }
                break;
            case "favorite_edit":
                String from_favorite = params.getString("EXTRA_KEY_FAVORITE_EDIT_TYPE");
                if (!StringChecks.isNullOrEmpty(from_favorite)) {
                    this.put("type", from_favorite);
                }
                break;
            default:
                break;
        }
    }

    public EventDetailFromParams(EbisEventDetail eventDetail) {
        // eventDetail must not be null. The value from getS is formatted by
        // DateFormatter.formatDayKey, and all four keys are put unless every one of them is empty.
        eventId = eventDetail.getEid();
        siType = String.valueOf(eventDetail.getSiType());
        programDate = DateFormatter.formatDayKey(eventDetail.getS());
        serviceId = eventDetail.getSid();
        if (StringChecks.isNullOrEmpty(eventId)
                && StringChecks.isNullOrEmpty(siType)
                && StringChecks.isNullOrEmpty(programDate)
                && StringChecks.isNullOrEmpty(serviceId)) {
            return;
        }
        this.put("eventId", eventId);
        this.put("siType", siType);
        this.put("programDate", programDate);
        this.put("serviceId", serviceId);
    }

    /**
     * Copies every entry of the given map; a null map leaves this map empty.
     */
    public EventDetailFromParams(Map<String, String> map) {
        if(map != null) {
            this.putAll(map);
        }
    }

}
