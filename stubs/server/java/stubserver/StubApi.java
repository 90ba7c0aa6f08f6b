package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubData.Event;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Part of the stand-in for the app's servers: the endpoints of https://api.epg.example/api/. Every answer
 * is computed from StubData and from the request; what users store (settings, favourites, hand-over codes,
 * push tokens, reminders, advertising ids) is kept in memory for the life of the server. JSON keys are
 * those the app's model classes declare (Jackson for the Volley endpoints rejects any other).
 */
final class StubApi {

    /** The keys of the app's Users model: a stored UserSetting is answered with these only. */
    static final List<String> USER_KEYS = Arrays.asList("userId", "userName", "terminalId", "areaCode", "areaVersion",
            "broadcasterList", "customBroadcasterList", "showImage", "showDetail", "receiveTodayList", "todayListSound",
            "todayListVibration", "receiveReminder", "reminderNotificationTime", "reminderSound", "reminderVibration",
            "fcmToken", "firstViewSiType", "firstViewGgmGroupId", "carrierId", "gcmRegistrationId", "csSiType", "gender",
            "pushTogether", "receiveInfo", "infoSound", "infoVibration", "todayListDeliveryTime", "birthday");
    static final List<String> FAVORITE_KINDS = Arrays.asList("series", "si", "talent");
    static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final StubData data;
    private final String base;

    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> favorites = new HashMap<>();
    private final Map<String, Map<String, Object>> favoriteReminders = new HashMap<>();
    private final Map<String, Map<String, Object>> favoriteBroadcasts = new HashMap<>();
    private final Map<String, String[]> handOverCodes = new HashMap<>(); // code -> owner, password, expiry
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, Set<Integer>> reminderPids = new HashMap<>();
    private final Map<String, Set<String>> reminderTalents = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> reminderPrograms = new HashMap<>();
    private final Map<String, String> adIds = new HashMap<>();
    private int nextFavoriteId = 1;

    StubApi(StubData data, String base) {
        this.data = data;
        this.base = base;
    }

    Reply handle(Request r) {
        String p = r.path, m = r.method;
        Matcher x;
        switch (m + " " + p) {
            case "GET v1/versionInfo": return ok(versionInfo());
            case "GET v4/device_info": return ok(deviceInfo(r));
            case "GET v2/ggm_groups": return ok(map("groups", data.groups.stream().map(g -> map("ggm_group_id", num(g.get("ggm_group_id")),
                    "ggm_group_name", g.get("ggm_group_name"), "si_type", num(g.get("si_type")), "si_type_name", g.get("si_type_name"))).collect(Collectors.toList())));
            case "GET v4/broadcasters": return ok(broadcasters(r.q("si_type"), r.q("ggm_group_id"), r.q("service_id")));
            case "GET v2/campaign_group": return ok(campaignGroup());
            case "GET v2/campaign": return campaign(r.q("program_id"));
            case "GET v1/popularKeywords": return ok(map("popularKeywords", keywords("popular")));
            case "GET v1/recommendedKeywords": return ok(map("recommendedKeywords", keywords("recommended")));
            case "GET v1/reminders": return user(r) == null ? status(400) : ok(map("reminders", reminders(user(r))));
            case "POST v1/registerReminder": return registerReminder(r);
            case "GET v1/reminderPrograms": return user(r) == null ? status(400) : ok(map("reminderPrograms", reminderPrograms(user(r), r)));
            case "POST v2/ad_info": return adInfo(r, true);
            case "DELETE v2/ad_info": return adInfo(r, false);
            case "GET v1/old_epg_events": return ok(epg(stations(r.q("si_type"), r.q("area"), null), r.q("date"),
                    r.q("hour") == null ? 29 : Integer.parseInt(r.q("hour")), false, false));
            case "GET v1/epg_events": return ok(epg(stations(r.q("si_type"), r.q("area"), null), r.q("date"), 29, bool(r.q("picture")), bool(r.q("vod"))));
            case "GET v1/bs_epg_events": return ok(epg(stations(r.q("si_type"), null, null), r.q("date"), 29, bool(r.q("picture")), bool(r.q("vod"))));
            case "POST v1/custom_epg_events": return customEpg(r.json());
            case "GET v1/event_detail": return detail(find(e -> String.valueOf(e.siType).equals(r.q("si_type")) && e.sid.equals(r.q("service_id"))
                    && e.eid.equals(r.q("event_id")) && (r.q("program_date") == null || e.pdt.equals(r.q("program_date")))), false);
            case "GET searchMixData": return ok(searchMix(r));
            case "GET searchSeries": return ok(searchSeries(r));
            case "POST v1/users": return saveUser(r, true);
            case "PUT v1/users": return saveUser(r, false);
            case "GET v1/home_tabs": return ok(homeTabs(r.q("sign")));
            case "GET v1/sign": return sign(r.q("birthday"));
            case "GET v1/horoscope": return horoscope(r.q("date"), r.q("sign"), r.q("area"));
            default:
        }
        if ((x = match("v2/ebis_events/recent/([^/]+)", p)).matches() && m.equals("GET")) {
            return detail(recent(x.group(1)), true);
        }
        if ((x = match("v2/ebis_events/([^/]+)", p)).matches() && m.equals("GET")) {
            String id = x.group(1);
            return detail(find(e -> e.ebisId.equals(id)), true);
        }
        if ((x = match("v1/event_detail/cid/(\\d+)", p)).matches() && m.equals("GET")) {
            int cid = Integer.parseInt(x.group(1));
            return detail(find(e -> e.cid == cid), false);
        }
        if ((x = match("v1/talents/([^/]+)", p)).matches() && m.equals("GET")) {
            Map<String, String> t = data.talent(x.group(1));
            return t == null ? status(404) : ok(talent(t));
        }
        if ((x = match("v1/talents/([^/]+)/programs", p)).matches() && m.equals("GET")) {
            return talentPrograms(x.group(1), r.q("cs_area"), bool(r.q("cspFlg")));
        }
        if ((x = match("v1/users/([^/]+)/talents/([^/]+)/radiko_programs", p)).matches() && m.equals("GET")) {
            return radikoPrograms(x.group(2));
        }
        if ((x = match("v1/users/([^/]+)/push_token", p)).matches() && m.equals("PUT")) {
            String token = str(r.json().get("registrationId"));
            if (token == null) {
                return status(400);
            }
            pushTokens.put(x.group(1), token);
            return status(200);
        }
        if ((x = match("v1/users/([^/]+)", p)).matches() && m.equals("GET")) {
            return readUser(x.group(1));
        }
        if ((x = match("v1/favorites/([^/]+)(?:/([^/]+))?", p)).matches()) {
            return favorites(r, x.group(1), x.group(2));
        }
        return status(404);
    }

    // ---- version, device, stations, campaign, keywords (Volley + Jackson) ----

    private Map<String, Object> versionInfo() {
        Map<String, String> v = data.version.stream().collect(Collectors.toMap(kv -> kv.get("key"), kv -> kv.get("value")));
        String contents = base + "/contents.epg-service.example/";
        return map("forceUpdate", bool(v.get("forceUpdate")), "areaVersion", v.get("areaVersion"), "appVersion", v.get("appVersion"),
                "earVersion", num(v.get("earVersion")), "infoUrl", contents + "pj_info.tsv", "shadeInfoUrl", contents + "shade_info.tsv",
                "otherMenuUrl", contents + "other_menu_carrier.tsv", "serverTime", System.currentTimeMillis(), "dmpInterval", num(v.get("dmpInterval")));
    }

    private Map<String, Object> deviceInfo(Request r) {
        Map<String, String> d = data.devices.stream().filter(row -> row.get("modelName").equals(r.q("modelName"))).findFirst().orElse(new HashMap<>());
        Map<String, Object> matched = new LinkedHashMap<>();
        for (String flag : Arrays.asList("onesegFlg", "onesegReserve_watch", "onesegReserve_list", "onesegReserve_rec", "fullsegFlg",
                "fullsegReserve_watch", "fullsegReserve_list", "fullsegReserve_rec", "areaBroadcast")) {
            matched.put(flag, bool(d.get(flag)));
        }
        return map("corrected", map("carrierId", r.q("carrierId") == null ? 1 : num(r.q("carrierId"))), "matched", matched);
    }

    /** Stations of a si_type, optionally of one group (area or genre) and one service id. */
    private List<Map<String, String>> stations(String siType, String group, String serviceId) {
        return data.stations.stream().filter(s -> (siType == null || s.get("si_type").equals(siType))
                && (group == null || s.get("ggm_group_id").equals(group)) && (serviceId == null || s.get("service_id").equals(serviceId)))
                .collect(Collectors.toList());
    }

    private List<Map<String, Object>> broadcasters(String siType, String group, String serviceId) {
        return stations(siType, group, serviceId).stream().map(s -> map("broadcaster_name", s.get("broadcaster_name"),
                "ggm_group_id", num(s.get("ggm_group_id")), "logo_url", logo(s), "network_id", s.get("network_id"),
                "oneseg_physical_ch", num(s.get("oneseg_physical_ch")), "oneseg_service_id", s.get("oneseg_service_id"),
                "primary_channel", bool(s.get("primary_channel")), "remote_controller_key", num(s.get("remote_controller_key")),
                "service_id", s.get("service_id"), "service_name", s.get("service_name"), "si_type", num(s.get("si_type")),
                "ts_id", s.get("ts_id"))).collect(Collectors.toList());
    }

    private Map<String, Object> campaignGroup() {
        String title = data.campaign.isEmpty() ? null : data.campaign.get(0).get("title");
        List<Map<String, String>> rows = data.campaign.stream().filter(c -> c.get("title").equals(title)).collect(Collectors.toList());
        return map("program_ids", rows.stream().map(c -> c.get("program_id")).collect(Collectors.toList()),
                "title", title, "title_color", rows.isEmpty() ? null : rows.get(0).get("title_color"));
    }

    private Reply campaign(String programId) {
        return data.campaign.stream().filter(c -> c.get("program_id").equals(programId)).findFirst()
                .map(c -> ok(map("campaign_url", base + c.get("campaign_url"), "campaign_image", base + c.get("campaign_image"),
                        "lp_url", base + c.get("lp_url"), "lp_title", c.get("lp_title")))).orElse(status(404));
    }

    private List<Map<String, Object>> keywords(String list) {
        return data.keywords.stream().filter(k -> k.get("list").equals(list)).sorted(Comparator.comparingInt(k -> num(k.get("order"))))
                .map(k -> map("keyword", k.get("keyword"), "order", num(k.get("order")))).collect(Collectors.toList());
    }

    // ---- reminders and advertising ids (Volley; the user is named by the X-Ggm-UserId header) ----

    private String user(Request r) {
        return r.header("X-Ggm-UserId");
    }

    private Map<String, Object> reminders(String user) {
        return map("pids", new ArrayList<>(reminderPids.getOrDefault(user, new LinkedHashSet<>())),
                "talentsIds", new ArrayList<>(reminderTalents.getOrDefault(user, new LinkedHashSet<>())),
                "programs", reminderPrograms.getOrDefault(user, new ArrayList<>()));
    }

    private Reply registerReminder(Request r) {
        String user = user(r);
        Map<String, List<String>> form = r.form();
        String type = first(form, "type");
        if (user == null || type == null) {
            return status(400);
        }
        switch (type) {
            case "0":
                Map<String, Object> program = map("sid", first(form, "serviceId"), "eid", first(form, "eventId"),
                        "pdt", first(form, "programDate"), "siType", num(first(form, "siType")));
                if (program.containsValue(null)) {
                    return status(400);
                }
                List<Map<String, Object>> programs = reminderPrograms.computeIfAbsent(user, k -> new ArrayList<>());
                if (!programs.contains(program)) {
                    programs.add(program);
                }
                return status(200);
            case "1":
                reminderPids.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(num(first(form, "programId")));
                return status(200);
            case "2":
                reminderTalents.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(first(form, "talentId"));
                return status(200);
            default:
                return status(400);
        }
    }

    /** The airings of a broadcast day the user's single, series and talent reminders come to. */
    private List<Map<String, Object>> reminderPrograms(String user, Request r) {
        String date = r.q("programDate"), siType = r.q("siType"), group = r.q("ggmGroupId");
        Set<Integer> pids = reminderPids.getOrDefault(user, new LinkedHashSet<>());
        Set<String> talents = reminderTalents.getOrDefault(user, new LinkedHashSet<>());
        List<Map<String, Object>> singles = reminderPrograms.getOrDefault(user, new ArrayList<>());
        return data.events.stream().filter(e -> e.pdt.equals(date)
                && (siType == null || String.valueOf(e.siType).equals(siType))
                && (group == null || e.station.get("ggm_group_id").equals(group))
                && (pids.contains(num(e.pid)) || e.talents.stream().anyMatch(talents::contains)
                || singles.contains(map("sid", e.sid, "eid", e.eid, "pdt", e.pdt, "siType", e.siType))))
                .map(e -> map("sid", e.sid, "eid", e.eid, "pdt", e.pdt, "siType", e.siType)).collect(Collectors.toList());
    }

    private Reply adInfo(Request r, boolean store) {
        String device = r.header("X-Ggm-DeviceId");
        if (device == null) {
            return status(400);
        }
        if (!store) {
            adIds.remove(device);
            return status(200);
        }
        String adid = str(r.json().get("adid"));
        if (adid == null) {
            return status(400);
        }
        adIds.put(device, adid);
        return status(200);
    }

    // ---- EPG events (Retrofit + Gson) ----

    private List<Map<String, Object>> epg(List<Map<String, String>> stations, String date, int untilHour, boolean picture, boolean vod) {
        if (date == null) {
            return new ArrayList<>();
        }
        LocalDateTime to = LocalDate.parse(date, StubData.F8).atStartOfDay().plusHours(untilHour);
        return data.eventsOfDay(date).filter(e -> stations.contains(e.station) && e.start.isBefore(to))
                .sorted(Comparator.comparing((Event e) -> e.start)).map(e -> epgEvent(e, picture, vod)).collect(Collectors.toList());
    }

    private Reply customEpg(JsonObject body) {
        List<Map<String, String>> stations = new ArrayList<>();
        if (body.has("channels")) {
            for (JsonElement c : body.getAsJsonArray("channels")) {
                stations.addAll(stations(str(c.getAsJsonObject().get("si_type")), null, str(c.getAsJsonObject().get("service_id"))));
            }
        }
        String date = str(body.get("broadcast_date"));
        return date == null ? status(400) : ok(epg(stations, date, 29, bool(str(body.get("get_picture_data"))), bool(str(body.get("get_vod_info")))));
    }

    private Map<String, Object> epgEvent(Event e, boolean picture, boolean vod) {
        Map<String, String> g = data.genre(e.gcode);
        return map("id", e.cid, "eid", e.eid, "sid", e.sid, "nid", e.nid, "si_type", e.siType, "cid", String.valueOf(e.cid), "pid", e.pid,
                "title", e.title, "s", e.s(), "e", e.e(), "picture", picture ? picture(e) : null,
                "genres", g == null ? null : List.of(map("gcode", g.get("gcode"), "g1", g.get("g1"), "g2", g.get("g2"), "acode", g.get("acode"))),
                "vod_providers", vod ? e.vods : null, "dt", e.note, "ebisId", e.ebisId, "pdt", e.pdt);
    }

    // ---- event details ----

    private Event find(java.util.function.Predicate<Event> test) {
        return data.events.stream().filter(test).findFirst().orElse(null);
    }

    /** The next airing of a series (or of the programme an ebis id names), else its latest. */
    private Event recent(String entity) {
        Event named = find(e -> e.ebisId.equals(entity));
        String pid = named != null ? named.pid : entity;
        LocalDateTime now = LocalDateTime.now(StubData.JST);
        List<Event> airings = data.events.stream().filter(e -> e.pid.equals(pid)).sorted(Comparator.comparing((Event e) -> e.start)).collect(Collectors.toList());
        return airings.stream().filter(e -> e.end.isAfter(now)).findFirst().orElse(airings.isEmpty() ? null : airings.get(airings.size() - 1));
    }

    private Reply detail(Event e, boolean ebis) {
        if (e == null) {
            return status(404);
        }
        Map<String, String> g = data.genre(e.gcode), s = e.station;
        List<Event> series = data.events.stream().filter(o -> o.pid.equals(e.pid) && o.station == s)
                .sorted(Comparator.comparing((Event o) -> o.start)).collect(Collectors.toList());
        int place = series.indexOf(e);
        Event prev = place > 0 ? series.get(place - 1) : null, next = place + 1 < series.size() ? series.get(place + 1) : null;
        List<Event> related = data.events.stream().filter(o -> o != e && !o.pid.equals(e.pid) && o.end.isAfter(LocalDateTime.now(StubData.JST))
                && o.talents.stream().anyMatch(e.talents::contains)).limit(5).collect(Collectors.toList());
        Map<String, Object> d = map("eid", e.eid, "sid", e.sid, "nid", e.nid, "pid", e.pid, "title", e.title, "s", e.s(), "e", e.e(),
                "dt", e.note, "si_type", e.siType, "contents_id", String.valueOf(e.cid), "service_name", s.get("service_name"),
                "broadcaster_service_logo", logo(s), "pictures", List.of(map("cid", String.valueOf(e.cid), "url", picture(e))),
                "descriptions", List.of(map("title", "番組内容", "note", e.note)),
                "talents", e.talents.stream().map(data::talent).map(t -> map("tn", t.get("name"), "description", t.get("kind"),
                        "tp", base + "/img.epg.example/talent/" + t.get("id") + ".png", "tid", num(t.get("id")), "source_kind", num(t.get("sourceKind"))))
                        .collect(Collectors.toList()),
                "share_text", e.title + " " + s.get("service_name") + " " + e.start.format(DateTimeFormatter.ofPattern("M/d H:mm")),
                "rurls", new ArrayList<>(), "program_info", map("title", e.title), "remote_controller_key", num(s.get("remote_controller_key")),
                "ebis_id", e.ebisId);
        if (ebis) {
            d.putAll(map("episode", map("number", String.valueOf(place + 1), "id", e.cid), "season", map("id", num(e.pid), "number", "1"),
                    "genres", g == null ? null : List.of(map("gcode", g.get("gcode"), "g1", g.get("g1"), "g1Id", g.get("g1Id"), "g2", g.get("g2"), "g2Id", g.get("g2Id"))),
                    "murls", new ArrayList<>(), "vods", e.vods.stream().map(v -> map("provider", v, "name", e.title, "description", e.note,
                            "images", List.of(picture(e)))).collect(Collectors.toList()),
                    "next", relation(next, true), "prev", relation(prev, true),
                    "relations", related.stream().map(o -> relation(o, true)).collect(Collectors.toList())));
        } else {
            d.putAll(map("genres", g == null ? null : List.of(map("gcode", g.get("gcode"), "g1", g.get("g1"), "g2", g.get("g2"), "acode", g.get("acode"))),
                    "mrurls", new ArrayList<>(), "next", relation(next, false), "prev", relation(prev, false),
                    "relations", related.stream().map(o -> relation(o, false)).collect(Collectors.toList())));
        }
        if (e.siType == 600) {
            d.put("radiko", map("series_id", e.pid, "startup_url", base + "/radiko.epg.example/" + e.sid + "/" + e.s(), "episode_id", e.eid,
                    "image", picture(e), "title", e.title, "subtitle", e.note, "frame_title", s.get("service_name")));
        }
        return ok(d);
    }

    /** An airing named beside a detail (next, previous, related): EbisRelationEvent or RelatedEvent keys. */
    private Map<String, Object> relation(Event o, boolean ebis) {
        if (o == null) {
            return null;
        }
        Map<String, String> g = data.genre(o.gcode);
        Map<String, Object> r = map("eid", o.eid, "pid", o.pid, "sid", o.sid, "nid", o.nid, "si_type", o.siType, "s", o.s(), "e", o.e(),
                "dt", o.note, "service_name", o.station.get("service_name"), "title", o.title,
                "pictures", List.of(map("cid", String.valueOf(o.cid), "url", picture(o))));
        if (ebis) {
            r.putAll(map("contents_id", String.valueOf(o.cid), "broadcaster_service_logo", logo(o.station), "ebis_id", o.ebisId,
                    "remote_controller_key", num(o.station.get("remote_controller_key")),
                    "genres", g == null ? null : List.of(map("gcode", g.get("gcode"), "g1", g.get("g1"), "g1Id", g.get("g1Id"), "g2", g.get("g2"), "g2Id", g.get("g2Id")))));
        } else {
            r.putAll(map("cid", String.valueOf(o.cid), "genres", g == null ? null : List.of(map("gcode", g.get("gcode"), "g1", g.get("g1"), "g2", g.get("g2"), "acode", g.get("acode")))));
        }
        return r;
    }

    // ---- talents ----

    private Map<String, Object> talent(Map<String, String> t) {
        Map<String, Object> out = new LinkedHashMap<>();
        t.forEach((k, v) -> {
            if (!v.isEmpty() && !k.equals("biography")) {
                out.put(k, k.equals("id") || k.equals("sourceKind") ? num(v) : v);
            }
        });
        out.put("purl", base + "/img.epg.example/talent/" + t.get("id") + ".png");
        out.put("biography", StubData.list(t.get("biography").replace(';', ',')).stream()
                .map(b -> map("work", b.split(":")[0], "workKind", b.split(":", 2)[1])).collect(Collectors.toList()));
        return out;
    }

    /** Upcoming airings featuring a talent: ground stations of the area the CS area code stands for, BS, CS, CS premium if asked. */
    private Reply talentPrograms(String id, String csArea, boolean csp) {
        if (data.talent(id) == null) {
            return status(404);
        }
        String area = data.groups.stream().filter(g -> g.get("cs_area").equals(csArea)).map(g -> g.get("ggm_group_id")).findFirst().orElse(null);
        LocalDateTime now = LocalDateTime.now(StubData.JST);
        List<Map<String, Object>> items = data.events.stream().filter(e -> e.talents.contains(id) && e.end.isAfter(now)
                && (e.siType == 3 ? e.station.get("ggm_group_id").equals(area) : e.siType != 600 && (e.siType != 9 || csp)))
                .sorted(Comparator.comparing((Event e) -> e.start)).map(e -> {
                    Map<String, String> g = data.genre(e.gcode);
                    return map("id", String.valueOf(e.cid), "programId", e.pid, "netowrkId", e.nid, "serviceId", e.sid,
                            "ch", e.station.get("remote_controller_key"), "siType", e.siType,
                            "genres", g == null ? null : List.of(map("g1", g.get("g1"), "g2", g.get("g2"), "g1Id", g.get("g1Id"), "g2Id", g.get("g2Id"))),
                            "pictureUrl", List.of(map("cid", String.valueOf(e.cid), "url", picture(e))), "chLogo", logo(e.station),
                            "title", e.title, "startDateTime", e.s(), "endDateTime", e.e(), "dt", e.note, "ebisId", e.ebisId, "eventId", e.eid);
                }).collect(Collectors.toList());
        return ok(map("total", String.valueOf(items.size()), "items", items));
    }

    private Reply radikoPrograms(String id) {
        if (data.talent(id) == null) {
            return status(404);
        }
        LocalDateTime now = LocalDateTime.now(StubData.JST);
        List<Map<String, Object>> programs = data.events.stream().filter(e -> e.siType == 600 && e.talents.contains(id) && e.end.isAfter(now))
                .sorted(Comparator.comparing((Event e) -> e.start))
                .map(e -> map("cid", String.valueOf(e.cid), "sid", e.sid, "eid", e.eid, "nid", e.nid, "pid", e.pid,
                        "pictures", List.of(map("cid", String.valueOf(e.cid), "url", picture(e))), "title", e.title, "dt", e.note,
                        "service_name", e.station.get("service_name"), "si_type", e.siType, "s", e.s(), "e", e.e()))
                .collect(Collectors.toList());
        return ok(map("result_count", programs.size(), "programs", programs));
    }

    // ---- favourites ----

    /** Future airings on the given channels ("sid" or "sid_nid"), CS premium only with cspFlg=true. */
    private Stream<Event> airings(Request r) {
        List<String> channels = r.qs("broadCasters[]");
        boolean csp = bool(r.q("cspFlg"));
        LocalDateTime now = LocalDateTime.now(StubData.JST);
        return data.events.stream().filter(e -> e.end.isAfter(now) && (e.siType != 9 || csp)
                && (channels.contains(e.sid) || channels.contains(e.sid + "_" + e.nid)))
                .sorted(Comparator.comparing((Event e) -> e.start));
    }

    /** One airing of a favourite: ch the station's name, cn its number (the service id, as the app matches it). */
    private Map<String, Object> bangumi(Event e) {
        return map("id", e.cid, "ebisId", e.ebisId, "siType", e.siType, "eventId", num(e.eid), "startDateTime", e.s(), "endDateTime", e.e(),
                "networkId", e.nid, "serviceId", e.sid, "programId", e.pid, "ch", e.station.get("service_name"),
                "cn", num(e.sid), "title", e.title, "pictureUrl", List.of(map("cid", String.valueOf(e.cid), "url", picture(e))));
    }

    private Map<String, Object> searchMix(Request r) {
        List<Event> airings = page(r, airings(r).collect(Collectors.toList()));
        Map<String, Object> series = new LinkedHashMap<>(), si = new LinkedHashMap<>(), talents = new LinkedHashMap<>();
        for (String pid : r.qs("series[]")) {
            series.put(pid, airings.stream().filter(e -> e.pid.equals(pid)).map(this::bangumi).collect(Collectors.toList()));
        }
        for (String cid : r.qs("si[]")) {
            airings.stream().filter(e -> String.valueOf(e.cid).equals(cid)).findFirst().ifPresent(e -> si.put(cid, bangumi(e)));
        }
        for (String tid : r.qs("talents[]")) {
            talents.put(tid, airings.stream().filter(e -> e.talents.contains(tid)).map(this::bangumi).collect(Collectors.toList()));
        }
        return map("series", series, "si", si, "talents", talents);
    }

    private Map<String, Object> searchSeries(Request r) {
        List<String> pids = r.qs("series[]");
        List<Map<String, Object>> items = page(r, airings(r).filter(e -> pids.contains(e.pid)).collect(Collectors.toList())).stream().map(e -> {
            Map<String, String> g = data.genre(e.gcode);
            return map("id", e.cid, "programId", e.pid, "netowrkId", e.nid, "serviceId", e.sid, "ch", e.station.get("remote_controller_key"),
                    "siType", e.siType, "genres", g == null ? null : List.of(map("g1", g.get("g1"), "g2", g.get("g2"), "g1Id", g.get("g1Id"), "g2Id", g.get("g2Id"))),
                    "pictureUrl", List.of(map("cid", String.valueOf(e.cid), "url", picture(e))), "chLogo", logo(e.station), "title", e.title,
                    "startDateTime", e.s(), "endDateTime", e.e(), "dt", e.note, "ebisId", e.ebisId, "eventId", num(e.eid));
        }).collect(Collectors.toList());
        return map("total", String.valueOf(items.size()), "items", items);
    }

    private static <T> List<T> page(Request r, List<T> all) {
        int page = r.q("page") == null ? 1 : num(r.q("page")), perPage = r.q("perPage") == null ? all.size() : num(r.q("perPage"));
        return all.subList(Math.min(all.size(), (page - 1) * perPage), Math.min(all.size(), page * perPage));
    }

    private Reply favorites(Request r, String user, String item) {
        List<Map<String, Object>> items = favorites.computeIfAbsent(user, k -> new ArrayList<>());
        JsonObject body = r.json();
        switch (r.method + " " + (item == null ? "" : item.matches("\\d+") ? "ITEM" : item)) {
            case "GET ": {
                Map<String, Object> out = new LinkedHashMap<>();
                for (String kind : FAVORITE_KINDS) {
                    out.put(kind, items.stream().filter(i -> i.get("kind").equals(kind)).map(i -> map("id", i.get("id"),
                            "targetId", i.get("targetId"), "title", i.get("title"), "notifyOn", i.get("notifyOn"))).collect(Collectors.toList()));
                }
                return ok(out);
            }
            case "POST ": {
                String kind = str(body.get("kind")), target = str(body.get("targetId"));
                if (!FAVORITE_KINDS.contains(kind) || target == null) {
                    return status(400);
                }
                items.removeIf(i -> i.get("kind").equals(kind) && i.get("targetId").equals(target));
                items.add(map("id", String.valueOf(nextFavoriteId++), "kind", kind, "targetId", target, "title", str(body.get("title")),
                        "notifyOn", bool(str(body.get("notifyOn")))));
                return status(200);
            }
            case "DELETE ITEM":
                return status(items.removeIf(i -> i.get("id").equals(item)) ? 200 : 404);
            case "PUT ITEM": {
                Map<String, Object> found = items.stream().filter(i -> i.get("id").equals(item)).findFirst().orElse(null);
                if (found == null || !body.has("notifyOn")) {
                    return status(found == null ? 404 : 400);
                }
                found.put("notifyOn", body.get("notifyOn").getAsBoolean());
                return status(200);
            }
            case "PUT reminder":
                favoriteReminders.put(user, map("pushTogether", bool(str(body.get("pushTogether"))),
                        "notificationTime", body.has("notificationTime") ? body.get("notificationTime").getAsInt() : 0));
                return status(200);
            case "GET broadcast":
                return ok(favoriteBroadcasts.getOrDefault(user, defaultBroadcast(user)));
            case "PUT broadcast": {
                Map<String, Object> flags = new LinkedHashMap<>();
                for (String k : Arrays.asList("td", "bs", "cs", "csp", "bs4k")) {
                    flags.put(k, bool(str(body.get(k))));
                }
                favoriteBroadcasts.put(user, flags);
                return status(200);
            }
            case "POST inherit": {
                String password = str(body.get("password"));
                if (password == null || password.isEmpty()) {
                    return status(400);
                }
                // The hand-over ID is the user's userName (GET v1/users/{id}): kept once issued.
                JsonObject owner = users.get(user);
                String code = owner == null ? null : str(owner.get("userName"));
                while (code == null) {
                    String c = String.format("%08d", new java.util.Random().nextInt(100_000_000));
                    if (!handOverCodes.containsKey(c) && users.values().stream().noneMatch(u -> c.equals(str(u.get("userName"))))) {
                        code = c;
                    }
                }
                if (owner != null) {
                    owner.addProperty("userName", code);
                }
                LocalDateTime expiry = LocalDateTime.now(StubData.JST).plusDays(7);
                handOverCodes.put(code, new String[] {user, password, expiry.toString()});
                return ok(map("expirationDate", expiry.format(EXPIRY), "userName", code));
            }
            case "POST restore": {
                String[] code = handOverCodes.get(str(body.get("userName")));
                if (code == null || !code[1].equals(str(body.get("password"))) || LocalDateTime.parse(code[2]).isBefore(LocalDateTime.now(StubData.JST))) {
                    return status(404);
                }
                Map<String, Object> counts = map("series", 0, "si", 0, "talent", 0);
                for (Map<String, Object> i : new ArrayList<>(favorites.getOrDefault(code[0], new ArrayList<>()))) {
                    if (items.stream().noneMatch(o -> o.get("kind").equals(i.get("kind")) && o.get("targetId").equals(i.get("targetId")))) {
                        Map<String, Object> copy = new LinkedHashMap<>(i);
                        copy.put("id", String.valueOf(nextFavoriteId++));
                        items.add(copy);
                        counts.put((String) i.get("kind"), (Integer) counts.get(i.get("kind")) + 1);
                    }
                }
                return ok(counts);
            }
            default:
                return status(404);
        }
    }

    /** Before a user sets them: every broadcast on, CS or CS premium as the user's csSiType says. */
    private Map<String, Object> defaultBroadcast(String user) {
        JsonObject u = users.get(user);
        boolean premium = u != null && u.has("csSiType") && u.get("csSiType").getAsInt() == 9;
        return map("td", true, "bs", true, "cs", !premium, "csp", premium, "bs4k", true);
    }

    // ---- users ----

    private Reply saveUser(Request r, boolean create) {
        String id = user(r);
        if (id == null || (!create && !users.containsKey(id))) {
            return status(id == null ? 400 : 404);
        }
        JsonObject stored = create ? new JsonObject() : users.get(id);
        r.json().entrySet().forEach(kv -> stored.add(kv.getKey(), kv.getValue()));
        stored.addProperty("userId", id);
        if (r.header("X-Ggm-DeviceId") != null) {
            stored.addProperty("terminalId", r.header("X-Ggm-DeviceId"));
        }
        if (r.header("X-Ggm-CarrierId") != null) {
            stored.addProperty("carrierId", num(r.header("X-Ggm-CarrierId")));
        }
        users.put(id, stored);
        return status(200);
    }

    private Reply readUser(String id) {
        JsonObject stored = users.get(id);
        if (stored == null) {
            return status(404);
        }
        JsonObject out = new JsonObject();
        for (String key : USER_KEYS) {
            if (stored.has(key)) {
                out.add(key, stored.get(key));
            }
        }
        data.version.stream().filter(kv -> kv.get("key").equals("areaVersion")).forEach(kv -> out.addProperty("areaVersion", kv.get("value")));
        if (pushTokens.containsKey(id)) {
            out.addProperty("gcmRegistrationId", pushTokens.get(id));
            out.addProperty("fcmToken", pushTokens.get(id));
        }
        if (favoriteReminders.containsKey(id)) {
            out.addProperty("pushTogether", (Boolean) favoriteReminders.get(id).get("pushTogether"));
        }
        return ok(out);
    }

    // ---- home tabs and horoscope ----

    private List<Map<String, Object>> homeTabs(String sign) {
        return data.homeTabs.stream().map(t -> map("title", t.get("title"), "view", t.get("view"),
                "url", base + t.get("url").replace("{sign}", sign == null ? "" : sign))).collect(Collectors.toList());
    }

    private Reply sign(String birthday) {
        if (birthday == null || !birthday.matches("\\d{8}")) {
            return status(400);
        }
        Map<String, String> s = signOf(birthday.substring(4));
        return ok(map("sign", map("id", num(s.get("id")), "name", s.get("name"), "sign", s.get("sign")), "birthday", birthday));
    }

    /** The sign whose from..to (MMdd, the last one crossing the new year) holds the day. */
    private Map<String, String> signOf(String mmdd) {
        return data.signs.stream().filter(s -> s.get("from").compareTo(s.get("to")) <= 0
                ? mmdd.compareTo(s.get("from")) >= 0 && mmdd.compareTo(s.get("to")) <= 0
                : mmdd.compareTo(s.get("from")) >= 0 || mmdd.compareTo(s.get("to")) <= 0).findFirst().orElseThrow(IllegalStateException::new);
    }

    /** A day's fortune: the signs ranked by a hash of date and sign; lucky programmes of the sign's genre in the area and on BS. */
    private Reply horoscope(String date, String sign, String area) {
        Map<String, String> s = data.signs.stream().filter(x -> x.get("sign").equals(sign) || x.get("id").equals(sign)).findFirst().orElse(null);
        if (s == null || date == null || !date.matches("\\d{8}")) {
            return status(s == null ? 404 : 400);
        }
        List<String> ranking = data.signs.stream().map(x -> x.get("sign"))
                .sorted(Comparator.comparingInt((String x) -> (date + x).hashCode()).thenComparing(x -> x)).collect(Collectors.toList());
        Map<String, String> g = data.genres.stream().filter(x -> x.get("g1Id").equals(s.get("genreId"))).findFirst().orElse(null);
        List<Map<String, Object>> programs = data.eventsOfDay(date).filter(e -> g != null && e.gcode.equals(g.get("gcode"))
                && (e.siType == 1 || e.siType == 3 && e.station.get("ggm_group_id").equals(area)))
                .sorted(Comparator.comparing((Event e) -> e.start)).limit(5)
                .map(e -> map("e", e.e(), "title", e.title, "eid", num(e.eid), "si_type", e.siType, "sid", e.sid, "synopsis", e.note, "nid", e.nid,
                        "s", e.s(), "remote_controller_key", e.station.get("remote_controller_key"), "contents_id", String.valueOf(e.cid),
                        "broadcaster", e.station.get("service_name"), "genre_id", g.get("g1Id"))).collect(Collectors.toList());
        return ok(map("title", s.get("name") + "の運勢", "rank", ranking.indexOf(s.get("sign")) + 1,
                "sign", map("image", base + "/img.epg.example/sign/" + s.get("sign") + ".png", "id", num(s.get("id")), "name", s.get("name"), "sign", s.get("sign")),
                "date", date, "genre", g == null ? null : map("id", num(g.get("g1Id")), "name", g.get("g1"), "genre", g.get("gcode")),
                "text", s.get("text"), "program", programs, "color", s.get("color")));
    }

    // ---- helpers ----

    private String logo(Map<String, String> station) {
        return base + "/img.epg.example/logo/" + station.get("si_type") + "/" + station.get("service_id") + ".png";
    }

    private String picture(Event e) {
        return base + "/img.epg.example/picture/" + e.pid + ".png";
    }

    private Reply ok(Object body) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply status(int status) {
        return new Reply(status, null, null);
    }

    private static Matcher match(String regex, String path) {
        return Pattern.compile(regex).matcher(path);
    }

    /** An ordered map of key, value pairs; null values are left out of the JSON. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> v = form.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer num(String s) {
        return s == null || s.isEmpty() ? null : Integer.valueOf(s);
    }

    private static boolean bool(String s) {
        return Boolean.parseBoolean(s);
    }
}
