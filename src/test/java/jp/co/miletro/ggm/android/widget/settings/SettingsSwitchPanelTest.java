/*
 * Builds SettingsSwitchPanel from a Robolectric attribute set and checks which child views show
 * text and which are hidden. The plain Application in Config makes Robolectric use it instead of
 * the app's own, and the themed context lets the panel resolve its styled attributes.
 */
package jp.co.miletro.ggm.android.widget.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.ipg.gguide.dcm_app.android.R;
import jp.co.miletro.ggm.android.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A switch row takes its title, description and border from the attributes ResourceIds names by number. */
@RunWith(AppRunner.class)
@Config(application = android.app.Application.class)
public class SettingsSwitchPanelTest {

  private static Context context() {
    // Wraps the application context in AppTheme so attributes and styles the panel reads resolve
    // against that theme rather than the bare application context.
    return new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
  }

  @Test
  public void rowShowsTheAttributesItIsGiven() {
    // The title is given as a string resource reference and so reads back as that resource's text,
    // while the description is a literal and comes back unchanged.
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.switchTitle, "@string/settings_synopsis_title")
        .addAttribute(R.attr.switchDescription, "あらすじを番組表に出します")
        .addAttribute(R.attr.switchShowBorder, "false")
        .build();
    SettingsSwitchPanel panel = new SettingsSwitchPanel(context(), attrs);
    assertEquals("あらすじを表示する", panel.mTitleText.getText().toString());
    assertEquals("あらすじを番組表に出します", panel.mDescriptionText.getText().toString());
    assertEquals(View.VISIBLE, panel.mDescriptionText.getVisibility());
    // switchShowBorder false hides the border with GONE, so it takes no space.
    assertEquals(View.GONE, panel.mBorderView.getVisibility());
  }

  @Test
  public void rowWithoutAttributesKeepsItsBorderAndDropsTheDescription() {
    SettingsSwitchPanel panel = new SettingsSwitchPanel(context(), Robolectric.buildAttributeSet().build());
    // With no attributes the title is empty and the description with no text is GONE, while the
    // border stays visible, so showing it is the default.
    assertEquals("", panel.mTitleText.getText().toString());
    assertEquals(View.GONE, panel.mDescriptionText.getVisibility());
    assertEquals(View.VISIBLE, panel.mBorderView.getVisibility());
  }
}
