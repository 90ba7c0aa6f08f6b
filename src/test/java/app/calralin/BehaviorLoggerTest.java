/*
 * Checks that behaviour and action logs are written as JSON lines to per-stream record files in
 * private app directories. BehaviorLogger.instance writes a screen start to the aggregator records
 * and returns a screen id that must appear in the saved line. ActionLogUploader.upload appends a
 * content log to the action records. Each file is read right after the call returns, so saving
 * must be complete by then.
 */
package app.calralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import app.push.util.NewsArticleLogs;
import app.push.util.PushHelper;
import jp.co.miletro.ggm.android.AppRunner;

/** Behaviour logs reach the Kinesis recorders' streams as JSON. */
@RunWith(AppRunner.class)
public class BehaviorLoggerTest {

    private final Context app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The uploaders are made once per process; each test's application has its own files.
        AggregatorLogUploader.instance = new AggregatorLogUploader();
        ActionLogUploader.instance = new ActionLogUploader();
    }

    /**
     * A stream's records are in <dir>/<stream>.records, one record per line. getDir creates the
     * directory if it is missing, so a stream that was never written fails on the read, not on the
     * path.
     */
    private List<String> records(String dir, String stream) throws Exception {
        File file = new File(app.getDir(dir, Context.MODE_PRIVATE), stream + ".records");
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void screenStartIsSavedToAggregatorStream() throws Exception {
        int screenId = BehaviorLogger.instance.startScreen("Home", null);

        List<String> lines = records("kinesis-production", "ggm-android-aggregator");
        // Records are appended, so the screen start just logged is the last line even if other
        // records were written before it.
        String last = lines.get(lines.size() - 1);
        assertTrue(last, last.contains("\"category\":\"Screen\"") && last.contains("\"action\":\"Start\"")
                && last.contains("\"screen\":\"Home\"") && last.contains(String.valueOf(screenId)));
    }

    @Test
    public void actionLogIsSavedUnescapedToActionStream() throws Exception {
        ActionLogUploader.instance.upload(PushHelper.channelSettingLog("1,2"));

        List<String> lines = records("ver-2-kinesis-production", "prd-action-log-fs-stream");
        assertEquals(1, lines.size());
        // The embedded content JSON is written as an object, not as a quoted string.
        assertTrue(lines.get(0), lines.get(0).contains("\"content\":{\"category\":\"event\",\"action\":\"channel_setting\",\"channels\":\"1,2\"}"));

        // A quote in a value stays escaped, so the record still parses.
        ActionLogUploader.instance.upload(NewsArticleLogs.newsSiTapLog("映画 \"X\"", "c1", "p1", "20240101"));
        // The second upload is added as a new line rather than replacing the first. Parsing it
        // with JSONObject proves the quote in the title was escaped, and the title must come back
        // unchanged, non-ASCII characters included.
        String saved = records("ver-2-kinesis-production", "prd-action-log-fs-stream").get(1);
        assertEquals(saved, "映画 \"X\"", new JSONObject(saved).getJSONObject("content").getString("title"));
    }
}
