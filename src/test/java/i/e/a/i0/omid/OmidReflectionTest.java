/*
 * Runs OmidReflection while it is unbound, as the false available flag and null getVersionMethod
 * show, and checks that invokeOmid turns every outcome into a Result2 instead of throwing.
 */
package i.e.a.i0.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvovia.ad.internal.t;

import org.junit.Test;

import ad.playback.core.internal.util.Result2;

public class OmidReflectionTest {

    @Test
    public void withoutTheOmSdkNothingBindsAndCallsFailWithoutThrowing() throws Exception {
        assertFalse(OmidReflection.available);
        assertNull(OmidReflection.getVersionMethod);

        // A null method fails with t.q3, a method that throws, as parseInt("x") does, fails with
        // t.s3, and parseInt("42") succeeds with 42.
        Result2<String> missing = OmidReflection.invokeOmid(OmidReflection.getVersionMethod, String.class, null);
        assertFalse(missing.success);
        assertEquals(t.q3, missing.error.code);

        Result2<String> thrown = OmidReflection.invokeOmid(Integer.class.getMethod("parseInt", String.class), String.class, null, "x");
        assertFalse(thrown.success);
        assertEquals(t.s3, thrown.error.code);

        Result2<Integer> ok = OmidReflection.invokeOmid(Integer.class.getMethod("parseInt", String.class), Integer.class, null, "42");
        assertTrue(ok.success);
        assertEquals(Integer.valueOf(42), ok.value);
    }
}
