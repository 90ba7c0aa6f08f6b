/*
 * Binds the one link text view of EventLinkUrlView by ID and throws, naming the field, if the
 * inflated layout lacks that ID or holds another type there.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EventLinkUrlView_ViewBinding implements Unbinder {
  @UiThread
  public EventLinkUrlView_ViewBinding(EventLinkUrlView target, View source) {
    target.mLinkText = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'mLinkText'", TextView.class);
  }

    @Override
    public void unbind() {
    }
}
