/*
 * Registers reminders through ReminderAgent against a StubServer and reads them back. A series
 * reminder is registered for today and must show up once in the DTTB list after loadReminder. A
 * talent reminder is checked by id, where a matching id must report true and another id false.
 * Each register or check call is asynchronous, so the test waits on its callback before going on.
 */
package jp.co.miletro.ggm.android.agent;

import static jp.co.miletro.ggm.android.agent.GgmGroupAgentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.miletro.ggm.android.AppRunner;
import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.ReminderEvent;
import jp.co.miletro.ggm.android.model.event.EventCore;
import stubserver.StubServer;

/**
 * Reminders kept by the stand-in
 * server for the user the requests name: a series reminder comes back among the day's airings,
 * and a talent reminder is found by its id.
 */
@RunWith(AppRunner.class)
public class ReminderAgentTest {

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
     * Sets done when a registration succeeds; a failure throws instead, so done stays false.
     */
    private static final class Registered implements ReminderAgent.IReminderRegisterCallbacks {
        final AtomicBoolean done = new AtomicBoolean();

        @Override
        public void onRegistered() {
            done.set(true);
        }

        @Override
        public void onFailed(DEPRECATED_GgmError error) {
            throw new AssertionError(error);
        }
    }

    private static boolean talentReminded(String talentId) throws InterruptedException {
        // A Boolean reference starts as null, which means "no answer yet". That way a false answer
        // still ends the wait.
        AtomicReference<Boolean> checked = new AtomicReference<>();
        ReminderAgent.getInstance().checkTalentReminder(talentId, new ReminderAgent.IReminderCheckCallbacks() {
            @Override
            public void onChecked(boolean isChecked) {
                checked.set(isChecked);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                throw new AssertionError(error);
            }
        });
        await(() -> checked.get() != null);
        return checked.get();
    }

    @Test
    public void aSeriesReminderComesBackAmongTheDaysAiringsByItsSiType() throws InterruptedException {
        // This is Tokyo time moved back five hours, in yyyyMMdd form: at 03:00 in Tokyo it gives
        // the previous day's date, and from 05:00 on it gives the current one. Registration and
        // loading must use the same value.
        String today = LocalDateTime.now(ZoneId.of("Asia/Tokyo")).minusHours(5).format(DateTimeFormatter.BASIC_ISO_DATE);
        Registered registered = new Registered();
        ReminderAgent.getInstance().registerSeries("1001", new EventCore(3, "1024", "100", today), registered);
        await(registered.done::get);

        AtomicReference<HashMap<SiType, ArrayList<ReminderEvent>>> loaded = new AtomicReference<>();
        // The map passed to onLoaded is only used to know when loading is done. The asserts read
        // the agent's own lists afterwards.
        ReminderAgent.getInstance().loadReminder(SiType.CUSTOM, null, today, new ReminderAgent.IReminderAgentCallbacks() {
            @Override
            public void onLoaded(HashMap<SiType, ArrayList<ReminderEvent>> map) {
                loaded.set(map);
            }

            @Override
            public void onFailed(DEPRECATED_GgmError error) {
                throw new AssertionError(error);
            }
        });
        await(() -> loaded.get() != null);

        ArrayList<ReminderEvent> dttb = ReminderAgent.getInstance().getReminderDataList(SiType.DTTB);
        assertEquals(1, dttb.size());
        ReminderEvent airing = dttb.get(0);
        assertEquals("1024", airing.getServiceId());
        // The lookup uses the same first two arguments as the registered EventCore, plus the event
        // id the server gave back for the airing.
        assertNotNull(ReminderAgent.getInstance().getReminderData(3, "1024", airing.getEventId()));
    }

    @Test
    public void aTalentReminderIsFoundByItsId() throws InterruptedException {
        Registered registered = new Registered();
        ReminderAgent.getInstance().registerTalent("5001", registered);
        await(registered.done::get);

        assertTrue(talentReminded("5001"));
        // An id that was never registered must report false, so the check does not just return
        // true for every id.
        assertFalse(talentReminded("5002"));
    }
}
