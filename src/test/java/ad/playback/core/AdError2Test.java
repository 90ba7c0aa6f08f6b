/*
 * Checks how AdError2 chains errors. An outer error built with an exception and an inner cause
 * reports the innermost link's code through getErrorCode, while a lone error reports its own.
 * describe renders every link in order, from the outer link to the inner one.
 */
package ad.playback.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvovia.ad.internal.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdError2Test {

    @Test
    public void chainTakesTheInnermostCodeAndDescribesEveryLink() {
        AdError2 inner = new AdError2(t.BAD_SLOT_ID, "slot x");
        AdError2 outer = new AdError2(t.NO_CACHED_AD, "outer", new IllegalStateException("boom"), inner);

        assertEquals(t.BAD_SLOT_ID.b, outer.getErrorCode());
        assertEquals(t.NO_CACHED_AD.b, new AdError2(t.NO_CACHED_AD).getErrorCode());
        String text = outer.describe();
        assertTrue(text, text.startsWith("DetailedErrorCode: NO_CACHED_AD, information: outer, exception: java.lang.IllegalStateException: boom"));
        // The inner link was built without an exception, so its exception part is empty, and the
        // chain text ends with cause: null.
        assertTrue(text, text.endsWith(", cause: DetailedErrorCode: BAD_SLOT_ID, information: slot x, exception: , cause: null"));
    }
}
