/*
 * When ButterKnife.bind runs in the EpgHeader constructor, fills the header's nine bound fields
 * from the inflated layout. This happens before that constructor attaches the click listeners,
 * which rely on these fields being set.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EpgHeader_ViewBinding implements Unbinder {
  @UiThread
  public EpgHeader_ViewBinding(EpgHeader target, View source) {
    // Every lookup is required: a missing id, or a view of another class than the one named,
    // throws and stops construction of the header, with the quoted field name in the message.
    target.mGenrePanel = Utils.findRequiredViewAsType(source, R.id.genre_panel, "field 'mGenrePanel'", LinearLayout.class);
    target.mSkyText = Utils.findRequiredViewAsType(source, R.id.sky_text, "field 'mSkyText'", TextView.class);
    target.mGenreText = Utils.findRequiredViewAsType(source, R.id.genre_text, "field 'mGenreText'", TextView.class);
    target.mGenreArrowIcon = Utils.findRequiredViewAsType(source, R.id.genre_arrow_icon, "field 'mGenreArrowIcon'", ImageView.class);
    target.mDatePanel = Utils.findRequiredViewAsType(source, R.id.date_panel, "field 'mDatePanel'", LinearLayout.class);
    target.mDateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mDateArrowIcon = Utils.findRequiredViewAsType(source, R.id.date_arrow_icon, "field 'mDateArrowIcon'", ImageView.class);
    target.mPreviousDayText = Utils.findRequiredViewAsType(source, R.id.previous_day_text, "field 'mPreviousDayText'", TextView.class);
    target.mNextDayText = Utils.findRequiredViewAsType(source, R.id.next_day_text, "field 'mNextDayText'", TextView.class);
  }

    /**
     * Empty, so the header keeps all its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
