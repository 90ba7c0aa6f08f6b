/*
 * Checks that StationIDList reads a comma-separated string of station IDs and writes it back.
 */
package jp.co.miletro.ggm.android.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class StationIDListTest {

    @Test
    public void nothingSavedParsesToNull() {
        // Callers tell "never saved" (null) from "saved empty" (an empty list).
        assertNull(StationIDList.parse(null));
        assertEquals(0, StationIDList.parse("").size());
    }

    @Test
    public void parseKeepsOrderAndDuplicatesAndDropsEmptyFields() {
        // The doubled comma and the trailing comma each leave an empty field, which parse skips;
        // order and the repeated 3:1024 stay, so writing back gives three entries.
        StationIDList ids = StationIDList.parse("3:1024,,1:101,3:1024,");
        assertEquals(Arrays.asList("3:1024", "1:101", "3:1024"), ids);
        assertEquals("3:1024,1:101,3:1024", ids.toCommaSeparatedString());
    }
}
