/*
 * Loads areas through GgmGroupAgent against a StubServer and checks two things: the area order,
 * and that the same answer also fills both CS genre lists. The shared static await helper is also
 * used by the other agent tests in this package.
 */
package jp.co.miletro.ggm.android.agent;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.model.AreaData;
import stubserver.StubServer;
import jp.co.miletro.ggm.android.Await;

/**
 * The areas and CS genres of the
 * stand-in server's v2/ggm_groups: one answer fills the area list and both genre lists.
 */
@RunWith(AppRunner.class)
public class GgmGroupAgentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits through Await.until; PremiumJack, Reminder, Shade, Station and Talent tests import
     * this.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done);
    }

    @Test
    public void areasComeInServerOrderAndTheSameAnswerFillsTheGenreLists() throws InterruptedException {
        AtomicReference<ArrayList<AreaData>> areas = new AtomicReference<>();
        GgmGroupAgent.getInstance().loadAreas(new GgmGroupAgent.IGgmGroupAgentAreaLoadCallbacks() {
            @Override
            public void onLoaded(ArrayList<AreaData> areaList) {
                areas.set(areaList);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                // A failure callback throws, so a failed load never sets the reference.
                throw new AssertionError(error);
            }
        });
        // loadAreas returns before its answer arrives, so the test polls until onLoaded has stored
        // the list.
        await(() -> areas.get() != null);

        List<String> names = new ArrayList<>();
        for (AreaData a : areas.get()) {
            // Each entry becomes "code name", so one list compare checks codes, names and their
            // order together.
            names.add(a.getCode() + " " + a.getName());
        }
        assertEquals(List.of("42 東京", "84 大阪"), names);
        // The genre lists are read straight after the areas load, with no load of their own. This
        // shows the single answer has already filled both of them.
        assertEquals(101, GgmGroupAgent.getInstance().getCsGenreList(true).get(0).genreId);
        assertEquals("スポーツ", GgmGroupAgent.getInstance().getCsGenreList(false).get(1).name);
    }
}
