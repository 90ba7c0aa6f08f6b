/*
 * Loads tab-separated tables from class-path resources under stubserver/ when constructed, and
 * expands each events.tsv row into one Event per day of its first..last range, dated from the
 * broadcast day of now minus five hours, with eid rising by one per day and cid numbering events
 * in load order from 1. Lookups scan the loaded lists: station throws when nothing matches, while
 * genre and talent give null. eventsOfDay keeps events overlapping 04:00 of the given date through
 * 05:00 the next day; content fills {base} and {day±N} in .tsv files only, and zip packs a content
 * folder in sorted path order. A missing resource gives null from resource, content and zip, but
 * makes tsv throw.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in for the app's servers: the data it serves, read from the plain files under
 * stubserver/ on the class path (stubs/server/data). Events are dated at load time relative to
 * today's broadcast day (05:00 to 05:00 JST), so a run on any day has programmes.
 */
final class StubData {

    static final ZoneId JST = ZoneId.of("Asia/Tokyo");
    static final DateTimeFormatter F14 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter F8 = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** One airing, expanded from a row of events.tsv for one broadcast day. */
    static final class Event {
        Map<String, String> station;
        int siType, cid;
        String sid, nid, eid, pid, title, gcode, note, ebisId, pdt;
        List<String> talents, vods;
        LocalDateTime start, end;

        String s() { return F14.format(start); }
        String e() { return F14.format(end); }
    }

    final LocalDate today;
    final List<Map<String, String>> groups = tsv("groups.tsv"), stations = tsv("stations.tsv"),
            genres = tsv("genres.tsv"), talents = tsv("talents.tsv"), keywords = tsv("keywords.tsv"),
            homeTabs = tsv("home_tabs.tsv"), signs = tsv("signs.tsv"), campaign = tsv("campaign.tsv"),
            devices = tsv("devices.tsv"), version = tsv("version.tsv");
    final List<Event> events = new ArrayList<>();

    StubData(LocalDateTime now) {
        today = now.minusHours(5).toLocalDate();
        for (Map<String, String> row : tsv("events.tsv")) {
            String[] days = row.get("days").split("\\.\\.");
            int first = Integer.parseInt(days[0]), last = Integer.parseInt(days[days.length - 1]);
            String[] hm = row.get("start").split(":");
            for (int d = first; d <= last; d++) {
                Event ev = new Event();
                ev.siType = Integer.parseInt(row.get("si_type"));
                ev.sid = row.get("service_id");
                ev.station = station(ev.siType, ev.sid);
                ev.nid = ev.station.get("network_id");
                ev.eid = String.valueOf(Integer.parseInt(row.get("eid")) + d - first);
                ev.pid = row.get("pid");
                ev.title = row.get("title");
                ev.gcode = row.get("gcode");
                ev.note = row.get("note");
                ev.talents = list(row.get("talents"));
                ev.vods = list(row.get("vods"));
                LocalDate day = today.plusDays(d);
                ev.pdt = F8.format(day);
                ev.start = day.atStartOfDay().plusHours(Integer.parseInt(hm[0])).plusMinutes(Integer.parseInt(hm[1]));
                ev.end = ev.start.plusMinutes(Integer.parseInt(row.get("minutes")));
                ev.cid = events.size() + 1;
                ev.ebisId = "EB" + (100000 + ev.cid);
                events.add(ev);
            }
        }
    }

    Map<String, String> station(int siType, String sid) {
        return stations.stream().filter(s -> s.get("si_type").equals(String.valueOf(siType)) && s.get("service_id").equals(sid))
                .findFirst().orElseThrow(() -> new IllegalStateException("events.tsv names no station " + siType + ":" + sid));
    }

    Map<String, String> genre(String gcode) {
        return genres.stream().filter(g -> g.get("gcode").equals(gcode)).findFirst().orElse(null);
    }

    Map<String, String> talent(String id) {
        return talents.stream().filter(t -> t.get("id").equals(id)).findFirst().orElse(null);
    }

    /** Events of the broadcast day yyyyMMdd as the EPG grid shows it: from 04:00 that day to 05:00 the next. */
    Stream<Event> eventsOfDay(String date) {
        LocalDateTime from = LocalDate.parse(date, F8).atTime(4, 0), to = from.plusHours(25);
        return events.stream().filter(e -> e.end.isAfter(from) && e.start.isBefore(to));
    }

    /** Content files (stubserver/content/host/path): {base} becomes the server's address, {day+N} the date N days from today. */
    byte[] content(String hostPath, String base) {
        byte[] bytes = resource("content/" + hostPath);
        if (bytes == null || !hostPath.endsWith(".tsv")) {
            return bytes;
        }
        String text = new String(bytes, StandardCharsets.UTF_8).replace("{base}", base);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{day([+-]\\d+)\\}").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, F8.format(today.plusDays(Integer.parseInt(m.group(1).replace("+", "")))));
        }
        return m.appendTail(out).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A zip of the files under stubserver/content/dir, named relative to it. */
    byte[] zip(String dir) {
        try {
            URL url = StubData.class.getClassLoader().getResource("stubserver/content/" + dir);
            if (url == null) {
                return null;
            }
            Path root = Paths.get(url.toURI());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    zip.putNextEntry(new ZipEntry(root.relativize(f).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(f));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(commaSeparated.split(",")));
    }

    static byte[] resource(String name) {
        try (InputStream in = StubData.class.getClassLoader().getResourceAsStream("stubserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Rows of a tab-separated file: '#' lines are comments, the first other line names the columns. */
    static List<Map<String, String>> tsv(String name) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = null;
        for (String line : new String(resource(name), StandardCharsets.UTF_8).split("\n")) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
