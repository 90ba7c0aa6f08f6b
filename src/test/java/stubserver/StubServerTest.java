/*
 * Starts a StubServer before each test and sends it HTTP requests the way the app addresses its
 * hosts, then reads the answers with the app's model classes so a key or type the app cannot read
 * fails the test. The call helper turns any full URL into a path on the server, and text both
 * checks for a 200 and decodes the body, so each test reads as a list of endpoints and what they
 * give back. Covered are station lists, keyword and device lookups, the event window of the
 * broadcast day, per-user favourites with their hand-over, users keyed by header, and content
 * files with links back to the server.
 */
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import jp.co.miletro.ggm.android.model.DeviceInfo;
import jp.co.miletro.ggm.android.model.PopularKeywordList;
import jp.co.miletro.ggm.android.model.RemakeBroadcaster;
import jp.co.miletro.ggm.android.model.RemakeBroadcasterList;
import jp.co.miletro.ggm.android.model.SearchKeyword;
import jp.co.miletro.ggm.android.model.Users;
import jp.co.miletro.ggm.android.model.epg.EpgCustomEvent;
import jp.co.miletro.ggm.android.model.epg.StationIDParam;
import jp.co.miletro.ggm.android.model.favorite.EventItem;
import jp.co.miletro.ggm.android.model.favorite.FavoritePost;
import jp.co.miletro.ggm.android.model.favorite.GgmApi;
import jp.co.miletro.ggm.android.model.favorite.InheritingPostItem;
import jp.co.miletro.ggm.android.model.favorite.InheritingStart;
import jp.co.miletro.ggm.android.model.favorite.Notify;
import jp.co.miletro.ggm.android.model.favorite.RestoreFavoriteInheriting;
import jp.co.miletro.ggm.android.model.favorite.RestorePostItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The stand-in server started in-process on a free port; its answers read through the app's own model
 * classes (Jackson for the Volley endpoints, Gson for the Retrofit ones), as the app reads them.
 */
public class StubServerTest {

    /**
     * The API host as the app addresses it; call strips the scheme, so requests go to the server
     * under /api.epg.example/api/.
     */
    private static final String API = "https://api.epg.example/api/";
    private final Gson gson = new Gson();
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void stationsAreListedBySiTypeAreaAndServiceId() throws IOException {
        // With si_type=1 alone the list holds exactly these three serviceIds, in this order.
        RemakeBroadcasterList bs = gson.fromJson(text(call("GET", API + "v4/broadcasters?si_type=1", null, null)), RemakeBroadcasterList.class);
        assertEquals(List.of("101", "141", "151"), bs.stream().map(RemakeBroadcaster::getServiceId).collect(Collectors.toList()));

        // The ggm_group_id filter narrows si_type 3 to the stations of group 84, here two.
        RemakeBroadcasterList osaka = gson.fromJson(text(call("GET", API + "v4/broadcasters?si_type=3&ggm_group_id=84", null, null)), RemakeBroadcasterList.class);
        assertEquals(List.of("2048", "2056"), osaka.stream().map(RemakeBroadcaster::getServiceId).collect(Collectors.toList()));

        // Adding service_id picks a single station, whose networkId comes back as the string "4".
        RemakeBroadcasterList one = gson.fromJson(text(call("GET", API + "v4/broadcasters?si_type=1&service_id=141", null, null)), RemakeBroadcasterList.class);
        assertEquals(1, one.size());
        assertEquals("4", one.get(0).getNetworkId());
    }

    @Test
    public void volleyAnswersCarryOnlyTheKeysJacksonKnows() throws IOException {
        ObjectMapper jackson = new ObjectMapper(); // as ApiRequest: fails on any unknown key
        // The keywords come back with order values 1, 2, 3 in that sequence.
        PopularKeywordList keywords = jackson.readValue(text(call("GET", API + "v1/popularKeywords?carrier=1", null, null)), PopularKeywordList.class);
        assertEquals(List.of(1, 2, 3), keywords.getPopularKeywords().stream().map(SearchKeyword::getOrder).collect(Collectors.toList()));

        // A known model name matches an entry with isOneSegAvailable true and isFullSegAvailable
        // false; an unknown name still yields a matched entry, with one-seg off.
        DeviceInfo known = jackson.readValue(text(call("GET", API + "v4/device_info?carrierId=1&modelName=SO-52A", null, null)), DeviceInfo.class);
        assertTrue(known.getMatchedDeviceInfo().isOneSegAvailable());
        assertFalse(known.getMatchedDeviceInfo().isFullSegAvailable());
        DeviceInfo unknown = jackson.readValue(text(call("GET", API + "v4/device_info?carrierId=1&modelName=X", null, null)), DeviceInfo.class);
        assertFalse(unknown.getMatchedDeviceInfo().isOneSegAvailable());
    }

    @Test
    public void eventsAreThoseOfTheBroadcastDayAndChannelsAsked() throws IOException {
        // The broadcast day is taken as Tokyo time less five hours, so between midnight and 05:00
        // it is still the previous calendar day.
        LocalDateTime now = LocalDateTime.now(ZoneId.of("Asia/Tokyo"));
        String today = now.minusHours(5).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // Both bounds are yyyyMMddHHmmss strings of the same width, so plain string comparison
        // orders them as times: from is 04:00 on the broadcast day, to is 05:00 on the next day.
        String from = today + "040000", to = now.minusHours(5).plusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + "050000";

        JsonArray bs = JsonParser.parseString(text(call("GET", API + "v1/bs_epg_events?si_type=1&date=" + today + "&picture=false&vod=false", null, null))).getAsJsonArray();
        assertFalse(bs.isEmpty());
        for (JsonElement e : bs) {
            JsonObject event = e.getAsJsonObject();
            assertEquals(1, event.get("si_type").getAsInt());
            // Each event's e value must sort after from and its s value before to, and with
            // picture=false no picture key is sent.
            assertTrue(event.get("e").getAsString().compareTo(from) > 0 && event.get("s").getAsString().compareTo(to) < 0);
            assertFalse(event.has("picture"));
        }

        // Posting a custom request for services 1032 and 800 returns events for exactly those,
        // first seen in the order given, and the first event's picture URL points back at the
        // server.
        EpgCustomEvent custom = new EpgCustomEvent(today, true, true, new ArrayList<>(List.of(new StationIDParam(3, "1032"), new StationIDParam(2, "800"))));
        JsonArray mine = JsonParser.parseString(text(call("POST", API + "v1/custom_epg_events", gson.toJson(custom), null))).getAsJsonArray();
        assertEquals(List.of("1032", "800"), stream(mine).map(o -> o.get("sid").getAsString()).distinct().collect(Collectors.toList()));
        assertTrue(mine.get(0).getAsJsonObject().get("picture").getAsString().startsWith(server.base()));
    }

    @Test
    public void favouritesAreKeptPerUser() throws IOException {
        String user = "/v1/favorites/u1";
        // Favourites are posted per user under the path; series and talent are accepted, an
        // unknown kind gets 400.
        assertEquals(200, call("POST", API + user, gson.toJson(new FavoritePost("series", 3001, "港の灯", true)), null).getResponseCode());
        assertEquals(200, call("POST", API + user, gson.toJson(new FavoritePost("talent", 5001, "青山 花子", false)), null).getResponseCode());
        assertEquals(400, call("POST", API + user, gson.toJson(new FavoritePost("nothing", 1, "x", false)), null).getResponseCode());

        // Reading back gives each kind its own list: one series, one talent, none for si, and user
        // u2 sees none of u1's.
        GgmApi all = gson.fromJson(text(call("GET", API + user, null, null)), GgmApi.class);
        EventItem series = all.series.get(0);
        assertEquals("3001", series.getTargetId());
        assertEquals(1, all.talent.size());
        assertEquals(0, all.si.size());
        assertEquals(0, gson.fromJson(text(call("GET", API + "v1/favorites/u2", null, null)), GgmApi.class).series.size());

        // The favourite's ID from the listing addresses it: PUT changes its notify flag, DELETE
        // removes it, and deleting it again gives 404.
        assertEquals(200, call("PUT", API + user + "/" + series.getId(), gson.toJson(new Notify(false)), null).getResponseCode());
        assertFalse(gson.fromJson(text(call("GET", API + user, null, null)), GgmApi.class).series.get(0).isNotify());
        assertEquals(200, call("DELETE", API + user + "/" + series.getId(), null, null).getResponseCode());
        assertEquals(404, call("DELETE", API + user + "/" + series.getId(), null, null).getResponseCode());

        // their airings on the channels asked, as Gson reads them: serviceId a string
        JsonObject mix = JsonParser.parseString(text(call("GET", API + "searchMixData?broadCasters[]=1024_32736&talents[]=5001&series[]=3001&page=1&perPage=10000", null, null))).getAsJsonObject();
        // The talent ID 5001 and the series ID 3001 each key their own array of airings in the
        // answer.
        JsonArray airings = mix.getAsJsonObject("talents").getAsJsonArray("5001");
        assertFalse(airings.isEmpty());
        assertTrue(airings.get(0).getAsJsonObject().get("serviceId").getAsJsonPrimitive().isString());
        assertFalse(mix.getAsJsonObject("series").getAsJsonArray("3001").isEmpty());
    }

    @Test
    public void handOverCodeRestoresFavouritesAndUnknownCodeIsRefused() throws IOException {
        // Reading the response code makes each post complete before the hand-over code is asked
        // for.
        call("POST", API + "v1/favorites/old", gson.toJson(new FavoritePost("si", 7, "港の灯", true)), null).getResponseCode();
        call("POST", API + "v1/favorites/old", gson.toJson(new FavoritePost("talent", 5002, "川村 太郎", true)), null).getResponseCode();
        // Starting a hand-over for user old with a password returns a code in userName, which
        // restore then needs together with the same password.
        InheritingStart code = gson.fromJson(text(call("POST", API + "v1/favorites/old/inherit", gson.toJson(new InheritingPostItem("pw1")), null)), InheritingStart.class);
        assertNotNull(code.getUserName());

        // A wrong password and an unknown code both get 404, so restore does not tell which part
        // was wrong.
        assertEquals(404, call("POST", API + "v1/favorites/new/restore", gson.toJson(new RestorePostItem(code.getUserName(), "wrong")), null).getResponseCode());
        assertEquals(404, call("POST", API + "v1/favorites/new/restore", gson.toJson(new RestorePostItem("00000000x", "pw1")), null).getResponseCode());
        RestoreFavoriteInheriting restored = gson.fromJson(text(call("POST", API + "v1/favorites/new/restore",
                gson.toJson(new RestorePostItem(code.getUserName(), "pw1")), null)), RestoreFavoriteInheriting.class);
        // The counts match what old had, one si, one talent, no series, and the si favourite with
        // target 7 now belongs to new.
        assertEquals(1, restored.getSi());
        assertEquals(1, restored.getTalent());
        assertEquals(0, restored.getSeries());
        assertEquals("7", gson.fromJson(text(call("GET", API + "v1/favorites/new", null, null)), GgmApi.class).si.get(0).getTargetId());
    }

    @Test
    public void usersAreCreatedReadAndUpdatedByTheirHeaderId() throws IOException {
        Map<String, String> headers = Map.of("X-Ggm-UserId", "user-7", "X-Ggm-DeviceId", "device-7");
        // Users are keyed by the X-Ggm-UserId header: updating before creating gives 404, and the
        // device header becomes the user's terminalId.
        assertEquals(404, call("PUT", API + "v1/users", "{\"areaCode\":42}", headers).getResponseCode());
        assertEquals(200, call("POST", API + "v1/users", "{\"userName\":\"u\",\"areaCode\":42,\"recievePush\":true}", headers).getResponseCode());
        assertEquals(200, call("PUT", API + "v1/users", "{\"areaCode\":84}", headers).getResponseCode());
        // The push token is set by path instead of header and reads back as gcmRegistrationId.
        assertEquals(200, call("PUT", API + "v1/users/user-7/push_token", "{\"registrationId\":\"tok\"}", null).getResponseCode());

        String json = text(call("GET", API + "v1/users/user-7", null, null));
        Users user = gson.fromJson(json, Users.class);
        assertEquals(84, user.getAreaCode());
        assertEquals("device-7", user.getTerminalId());
        assertEquals("tok", user.getGcmRegistrationId());
        assertFalse(json.contains("recievePush")); // a key of UserSetting, not of the app's Users model
        // An unknown user ID in the path gets 404.
        assertEquals(404, call("GET", API + "v1/users/nobody", null, null).getResponseCode());
    }

    @Test
    public void contentUrlsPointAtTheServerEvenWhenForcedToHttps() throws IOException {
        JsonObject version = JsonParser.parseString(text(call("GET", API + "v1/versionInfo?carrierId=1", null, null))).getAsJsonObject();
        String menuUrl = version.get("otherMenuUrl").getAsString();
        // Content URLs in the version info point at the server itself, so the app's follow-up
        // requests land there too.
        assertTrue(menuUrl.startsWith(server.base() + "/"));

        // LinkUtil.toHttps then LinkUtil.toServer, as the app's request queue does
        HttpURLConnection menu = call("GET", menuUrl.replaceFirst("http://", "https://"), null, null);
        // call drops the scheme, so the https form reaches the same server path; the menu body is
        // MS932 text, one row per line, tab-separated.
        String[] rows = new String(menu.getInputStream().readAllBytes(), Charset.forName("MS932")).split("\n");
        String today = LocalDateTime.now(ZoneId.of("Asia/Tokyo")).minusHours(5).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        assertEquals(3, rows.length);
        assertEquals(6, rows[0].split("\t").length);
        // Field 1 of the first row sorts before midnight of the broadcast day, and field 5 is a
        // link back to the server.
        assertTrue(rows[0].split("\t")[1].compareTo(today + "000000") < 0);
        assertTrue(rows[0].split("\t")[5].startsWith(server.base() + "/"));

        // This zip is served at a fixed host path and must hold index.html as its first entry.
        HttpURLConnection zip = call("GET", "https://contents.example/android/areabroadcast/html.zip", null, null);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.getInputStream().readAllBytes()))) {
            assertEquals("index.html", in.getNextEntry().getName());
        }
    }

    /**
     * Copies the array's elements as JsonObject so they can be streamed; a non-object element
     * would throw.
     */
    private static java.util.stream.Stream<JsonObject> stream(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out.stream();
    }

    /** A request to url as the app sends it with the setting on: https://host/path goes to &lt;ggm.server&gt;/host/path. */
    private HttpURLConnection call(String method, String url, String json, Map<String, String> headers) throws IOException {
        String server = System.getProperty(StubServer.PROPERTY);
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/" + url.substring(url.indexOf("://") + 3)).openConnection();
        c.setRequestMethod(method);
        if (headers != null) {
            headers.forEach(c::setRequestProperty);
        }
        // A body is sent only when json is given; closing the stream finishes the write before the
        // caller reads a response.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    private static String text(HttpURLConnection c) throws IOException {
        // Any status but 200 fails the test here, so callers that expect an error read
        // getResponseCode themselves.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
