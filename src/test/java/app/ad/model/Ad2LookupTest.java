/*
 * Checks how Ad2.findCreativeResponse picks a creative: it takes the value of the matching named
 * attribute and returns the first creative whose index equals that value. The ad helper builds an
 * Ad2 in which only the attribute and creative lists vary, so each assertion tests the lookup
 * alone.
 */
package app.ad.model;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elvovia.ad.CreativeType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.response.AdResponse;
import i.e.a.i0.v.beacon.BeaconGroup;

public class Ad2LookupTest {

    /**
     * Both beacon slots share one empty BeaconGroup, and every other constructor argument is fixed
     * filler, so only attributes and creatives change between cases.
     */
    private static Ad2 ad(List<Attribute> attributes, List<AdResponse> creatives) {
        BeaconGroup group = new BeaconGroup(1, null, new ArrayList<>());
        return new Ad2("ad", CreativeType.IMAGE, "t", 0L, new CcId(12, 3, 45), 0L, 0, 1, 1, null, null, 1, null, null,
                null, null, 0, new Resource("https://cdn.ads.example/a.png", null, 0, 0), null, null, null, null, null, null,
                null, null, null, attributes, creatives, null, 0.0, group, group, null, null, null, new ArrayList<>());
    }

    @Test
    public void creativeLookupByAttribute() {
        AdResponse first2 = new AdResponse(2, null, null, null, 0);
        AdResponse second2 = new AdResponse(2, null, null, null, 0);
        AdResponse three = new AdResponse(3, null, null, null, 0);
        // The creatives are out of index order and two share index 2, so the assertions can tell a
        // first match from a last match.
        Ad2 ad = ad(Arrays.asList(new Attribute("k", 3), new Attribute("k", 2), new Attribute("other", 3)),
                Arrays.asList(three, first2, second2));

        // The last attribute named k wins (2), then the first creative with index 2.
        assertSame(first2, Ad2.findCreativeResponse(ad, "k"));
        // The attribute other holds 3, and three is found even though it comes first in the list.
        // A name no attribute carries and a null ad both give null instead of throwing.
        assertSame(three, Ad2.findCreativeResponse(ad, "other"));
        assertNull(Ad2.findCreativeResponse(ad, "missing"));
        assertNull(Ad2.findCreativeResponse(null, "k"));
    }
}
