/*
 * Checks that a size type has a usable name and returns an AdSize2 with no fields. Type 9 is
 * rejected outright. Any other name must have first and second underscore-separated parts that
 * parse as ints after their first character, e.g. a320_b50.
 */
package app.ad.model;

import ad.internal.ViewUtils;

public final class AdSize2 {
    public static AdSize2 fromSizeType(int sizeType) {
        if (sizeType == 9) { // FREE_SIZE
            throw new IllegalArgumentException("Require non-FREE_SIZE");
        }
        try {
            // the size name must carry a width and a height part
            Integer.parseInt(ViewUtils.getAdSizeName(sizeType).split("_")[0].substring(1));
            Integer.parseInt(ViewUtils.getAdSizeName(sizeType).split("_")[1].substring(1));
            return new AdSize2();
        } catch (Throwable e) {
            throw new IllegalArgumentException("Unexpected SizeType");
        }
    }
}
