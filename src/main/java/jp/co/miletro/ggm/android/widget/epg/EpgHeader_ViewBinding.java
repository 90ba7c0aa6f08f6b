package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import h.b.a;

public class EpgHeader_ViewBinding implements Unbinder {
  @UiThread
  public EpgHeader_ViewBinding(EpgHeader target, View source) {
    target.mGenrePanel = a.b(source, R.id.genre_panel, "field 'mGenrePanel'", LinearLayout.class);
    target.mSkyText = a.b(source, R.id.sky_text, "field 'mSkyText'", TextView.class);
    target.mGenreText = a.b(source, R.id.genre_text, "field 'mGenreText'", TextView.class);
    target.mGenreArrowIcon = a.b(source, R.id.genre_arrow_icon, "field 'mGenreArrowIcon'", ImageView.class);
    target.mDatePanel = a.b(source, R.id.date_panel, "field 'mDatePanel'", LinearLayout.class);
    target.mDateText = a.b(source, R.id.date_text, "field 'mDateText'", TextView.class);
    target.mDateArrowIcon = a.b(source, R.id.date_arrow_icon, "field 'mDateArrowIcon'", ImageView.class);
    target.mPreviousDayText = a.b(source, R.id.previous_day_text, "field 'mPreviousDayText'", TextView.class);
    target.mNextDayText = a.b(source, R.id.next_day_text, "field 'mNextDayText'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
