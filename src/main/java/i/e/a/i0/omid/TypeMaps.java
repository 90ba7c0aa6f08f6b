/*
 * Builds two int lookup tables at class initialization. creativeTypeMap, indexed by CreativeType
 * ordinal, holds 1 for MOVIE and 2 for IMAGE. typeIndexMap holds 1, 2 and 3 at positions 4, 5 and
 * 7. Every other slot stays 0.
 */
package i.e.a.i0.omid;

import com.elvovia.ad.CreativeType;

import ad.playback.core.AdTypeHelper;

public final class TypeMaps {

    public static final int[] creativeTypeMap;
    public static final int[] typeIndexMap;

    static {
        creativeTypeMap = new int[CreativeType.values().length];
        try {
            creativeTypeMap[CreativeType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError err) {
        }
        try {
            creativeTypeMap[CreativeType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError err) {
        }
        typeIndexMap = new int[AdTypeHelper.getSlots(8).length];
        try {
            typeIndexMap[4] = 1;
        } catch (NoSuchFieldError err) {
        }
        try {
            typeIndexMap[5] = 2;
        } catch (NoSuchFieldError err2) {
        }
        try {
            typeIndexMap[7] = 3;
        } catch (NoSuchFieldError err3) {
        }
    }
}
