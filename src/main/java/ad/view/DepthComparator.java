/*
 * Orders placed layout objects by ascending zIndex, so sorting puts lower layers first, matching
 * the order layoutElements stacks views in.
 */
package ad.view;

import i.e.a.i0.v.layout.CustomLayoutPlacedObject;

import java.util.Comparator;

public final class DepthComparator implements Comparator {
    @Override
    public final int compare(Object at, Object bt) {
        CustomLayoutPlacedObject a = (CustomLayoutPlacedObject) at;
        CustomLayoutPlacedObject b = (CustomLayoutPlacedObject) bt;
        return a.zIndex - b.zIndex;
    }
}
