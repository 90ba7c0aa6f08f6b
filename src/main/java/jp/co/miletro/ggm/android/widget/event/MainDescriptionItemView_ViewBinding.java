/*
 * Assigns the title and note views of MainDescriptionItemView by ID as SelectableTextView, which
 * is the lookup ButterKnife.bind uses for that class. Either lookup throws an exception naming its
 * field if the ID is missing or the view type differs.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import jp.co.miletro.ggm.android.widget.SelectableTextView;

public class MainDescriptionItemView_ViewBinding implements Unbinder {
  @UiThread
  public MainDescriptionItemView_ViewBinding(MainDescriptionItemView target, View source) {
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.description_title, "field 'mTitleText'", SelectableTextView.class);
    target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_note, "field 'mDescriptionText'", SelectableTextView.class);
  }

    @Override
    public void unbind() {
    }
}
