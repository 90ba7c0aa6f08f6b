/*
 * Holds int arrays of attribute resource ids under generic names, then publishes each array again
 * under the name a widget reads it by.
 */
package app.config;

public final class ResourceIds {
    public static final int[] attrIdsA = new int[]{2130968679};
    public static final int[] attrIdsB = new int[]{2130969021};
    public static final int[] attrIdsC = new int[]{2130968792, 2130969607};
    public static final int[] attrIdsD = new int[]{2130969178, 2130969222, 2130969223, 2130969605};
    public static final int[] attrIdsE = new int[]{2130969579, 2130969616};
    public static final int[] attrIdsF = new int[]{2130969614, 2130969695, 2130969696};

    // The names the widgets read the arrays by (attributes in res/values/app_attrs.xml).
    public static final int[] eventAnotherViewAttrs = attrIdsA;
    public static final int[] SEARCH_HEADER_ATTRS = attrIdsB;
    public static final int[] settingsCheckPanelAttrs = attrIdsC;
    public static final int[] settingsItemPanelAttrs = attrIdsD;
    public static final int[] sectionHeaderAttrs = attrIdsE;
    public static final int[] switchPanelAttrs = attrIdsF;
}
