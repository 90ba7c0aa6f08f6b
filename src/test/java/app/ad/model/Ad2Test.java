/*
 * Pins small value rules in the ad model: the dashed key a CcId builds from its three numbers, how
 * BeaconCondition equality treats its ratio, and which defaults the custom layout types fill in
 * for zero or null arguments.
 */
package app.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import i.e.a.i0.v.beacon.BeaconCondition;
import i.e.a.i0.v.layout.CustomLayoutCondition;
import i.e.a.i0.v.layout.CustomLayoutObjectText;

public class Ad2Test {

    @Test
    public void ccIdKeyAndBeaconConditionsComparingTheRatioInMillionths() {
        assertEquals("12-3-45", new CcId(12, 3, 45).toKey());
        // Equality compares the ratio in millionths, and truncates rather than rounds: 0.5000001
        // and 0.5000009 scale to 500000.1 and 500000.9 and both truncate to 500000, whereas
        // rounding would put the second at 500001. A one-millionth gap or a different long still
        // breaks equality.
        assertEquals(new BeaconCondition(1, 2, 1000L, 0.5000001), new BeaconCondition(1, 2, 1000L, 0.5000009));
        assertFalse(new BeaconCondition(1, 2, 1000L, 0.5).equals(new BeaconCondition(1, 2, 1000L, 0.500001)));
        assertFalse(new BeaconCondition(1, 2, 1000L, 0.5).equals(new BeaconCondition(1, 2, 1001L, 0.5)));
    }

    @Test
    public void customLayoutDefaults() {
        CustomLayoutObjectText text = new CustomLayoutObjectText("a", "#fff", "#000", 0, null, null, null, null);
        assertEquals(1, text.gravity);
        assertTrue(text.isRenderFrame);
        assertFalse(text.isShadowEnabled);
        assertNull(text.fontSize);
        // A zero sound or playback condition becomes 1, while a nonzero value such as 3 is kept.
        CustomLayoutCondition condition = new CustomLayoutCondition(null, 0, 0);
        assertEquals(1, condition.soundCondition);
        assertEquals(1, condition.playbackCondition);
        assertEquals(3, new CustomLayoutCondition(null, 3, 2).soundCondition);
    }
}
