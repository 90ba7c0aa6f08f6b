/*
 * Checks that the attribute id arrays kept in ResourceIds and DragSortAttrs hold the generated R
 * ids in the same order. The widgets read styled attributes by position in these arrays, so a
 * reordered or renumbered entry would make a widget read the wrong attribute.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;

import app.dragsort.DragSortAttrs;
import com.ipg.gguide.dcm_app.android.R;
import org.junit.Test;

/** The attribute ids the code holds as numbers are the ids aapt gives the attributes (res/values/public.xml). */
public class ResourceIdsTest {

  @Test
  public void widgetArraysHoldTheirAttributesAtTheIndexesTheWidgetsRead() {
    assertArrayEquals(new int[] {R.attr.anotherType}, ResourceIds.eventAnotherViewAttrs);
    assertArrayEquals(new int[] {R.attr.searchAsync}, ResourceIds.SEARCH_HEADER_ATTRS);
    assertArrayEquals(new int[] {R.attr.checkPanelTitle, R.attr.checkPanelShowBorder}, ResourceIds.settingsCheckPanelAttrs);
    // The order is neither alphabetical nor by name group; each position is the index the matching
    // panel reads, so an expected array can only change together with those reads.
    assertArrayEquals(new int[] {R.attr.itemPanelLeftInset, R.attr.itemPanelDescription, R.attr.itemPanelTitle,
        R.attr.itemPanelShowBorder}, ResourceIds.settingsItemPanelAttrs);
    assertArrayEquals(new int[] {R.attr.sectionTitle, R.attr.sectionShowBorder}, ResourceIds.sectionHeaderAttrs);
    assertArrayEquals(new int[] {R.attr.switchShowBorder, R.attr.switchDescription, R.attr.switchTitle},
        ResourceIds.switchPanelAttrs);
  }

  @Test
  public void dragSortAttrsAreTheDragSortListViewStyleable() {
    assertArrayEquals(com.mobeta.android.dslv.R.styleable.DragSortListView, DragSortAttrs.attrIds);
  }
}
