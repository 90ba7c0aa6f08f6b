/*
 * Checks StationDataAgent in two cases. A BS load against a StubServer must give the stations in
 * server order and also store their ids in EpgPreferences. A custom-EPG request with no favourite
 * stations must answer with an empty map before the call returns.
 */
package jp.co.miletro.ggm.android.agent;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import app.epg.favorite.StationListManager;
import app.preferences.EpgPreferences;
import app.station.StationData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.collection.StationDataList;
import jp.co.miletro.ggm.android.enums.GgmError2;
import jp.co.miletro.ggm.android.enums.SiType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubserver.StubServer;

/** The BS stations of the stand-in server's v4/broadcasters reach the EPG's list and preferences. */
@RunWith(AppRunner.class)
public class StationDataAgentTest {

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
    public void theBsListHoldsTheServersBsStationsAndIsStored() throws InterruptedException {
        AtomicReference<StationDataList> loaded = new AtomicReference<>();
        StationDataAgent.getInstance().loadStation(SiType.BS, new StationDataAgent.IStationAgentSingleSiTypeLoadCallbacks() {
            @Override
            public void onLoaded(StationDataList response) {
                loaded.set(response);
            }

            @Override
            public void onFailed(GgmError2 ggmError2) {
            }
        });
        GgmGroupAgentTest.await(() -> loaded.get() != null);
        List<String> names = new ArrayList<>();
        for (StationData station : loaded.get()) {
            names.add(station.name);
        }
        assertEquals(List.of("BSさくら", "BSみなと", "BSあおば"), names);
        // The ids stored in preferences follow the same order as the names above, one for each
        // station.
        assertEquals(List.of("1:101", "1:141", "1:151"),
                new ArrayList<>(EpgPreferences.getStations(ApplicationProvider.getApplicationContext(), SiType.BS)));
    }

    @Test
    public void anEmptyCustomEpgAnswersAtOnceWithNoStations() {
        // Clearing the shared favourite list first means no earlier test can leave station ids
        // behind.
        StationListManager.instance.stationIds.clear();
        AtomicReference<Map<String, ArrayList>> loaded = new AtomicReference<>();
        StationDataAgent.getInstance().getCustomBroadCasts(new StationDataAgent.IStationAgentFavoriteLoadCallbacks() {
            @Override
            public void onLoaded(Map<String, ArrayList> stations) {
                loaded.set(stations);
            }

            @Override
            public void onFailed(GgmError2 error) {
                throw new AssertionError(error);
            }
        });

        // There is no wait, so the callback must have run before getCustomBroadCasts returned; if
        // it had not, loaded would still be null and this line would throw.
        assertEquals(0, loaded.get().size());
    }
}
