/*
 * Loads the shade TSV through ShadeDataAgent from a StubServer and checks the parsed ProgramRecord
 * list and cancellation. Results move from the agent's callback to the test through an
 * AtomicReference that stays null until onLoaded, so await polls it. onFailed throws, so any load
 * failure surfaces as an error.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.schedule.ProgramRecord;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import stubserver.StubServer;

/**
 * The shade list of the stand-in
 * server: a row keyed by programme id and a row keyed by service and event id are both kept, with
 * their times read as Tokyo time.
 */
@RunWith(AppRunner.class)
public class ShadeDataAgentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bothKeyFormsAreKept() throws InterruptedException {
        AtomicReference<ArrayList<ProgramRecord>> list = new AtomicReference<>();
        // The list arrives only through the callback, so the test waits until the reference is
        // set.
        ShadeDataAgent.getInstance().loadShade("https://contents.epg-service.example/shade_info.tsv", callbacks(list));
        await(() -> list.get() != null);

        // The file yields two records in order: first the one keyed by programme id, whose id
        // lands in description, then the one keyed by service and event id, whose key fields land
        // in id and title.
        assertEquals(2, list.get().size());
        ProgramRecord byProgramme = list.get().get(0);
        assertEquals("3001", byProgramme.description);
        assertEquals("#drama", byProgramme.hashtag2);
        ProgramRecord byEvent = list.get().get(1);
        assertEquals("101", byEvent.id);
        assertEquals("901", byEvent.title);
        // The event row spans exactly one day, 24 × 60 × 60 × 1000 = 86,400,000 ms, between its
        // start and end times.
        assertEquals(24L * 60 * 60 * 1000, byEvent.endTime - byEvent.startTime);
        // The agent keeps the loaded list, and getShadeDataList returns a list equal to the one
        // passed to onLoaded.
        assertEquals(list.get(), ShadeDataAgent.getInstance().getShadeDataList());
    }

    @Test
    public void aCancelledLoadNeverAnswersAndTheNextLoadGoesOut() throws InterruptedException {
        String url = "https://contents.epg-service.example/shade_info.tsv";
        AtomicReference<ArrayList<ProgramRecord>> cancelled = new AtomicReference<>(), list = new AtomicReference<>();
        // Load, cancel, load again: only the second load may answer. The cancelled reference is
        // checked only after the second load has finished.
        ShadeDataAgent.getInstance().loadShade(url, callbacks(cancelled));
        ShadeDataAgent.getInstance().cancelLoad();
        ShadeDataAgent.getInstance().loadShade(url, callbacks(list));
        await(() -> list.get() != null);
        assertEquals(2, list.get().size());
        assertNull(cancelled.get());
    }

    /**
     * Builds callbacks that store the loaded list in the given reference and turn any failure into
     * an AssertionError.
     */
    private static ShadeDataAgent.IShadeDataHolderCallbacks callbacks(AtomicReference<ArrayList<ProgramRecord>> list) {
        return new ShadeDataAgent.IShadeDataHolderCallbacks() {
            @Override
            public void onLoaded(ArrayList<ProgramRecord> dataList) {
                list.set(dataList);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                throw new AssertionError(error);
            }
        };
    }
}
