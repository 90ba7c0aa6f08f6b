/*
 * Fills UserIdActivity's panel and text fields from the given root view. It throws if either id is
 * missing or the view has the wrong type. unbind does nothing.
 */
package jp.co.miletro.ggm.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class UserIdActivity_ViewBinding implements Unbinder {
  @UiThread
  public UserIdActivity_ViewBinding(UserIdActivity activity, View view) {
    activity.mUserIdPanel = Utils.findRequiredViewAsType(view, R.id.user_id_panel, "field 'mUserIdPanel'", LinearLayout.class);
    activity.mUserIdText = Utils.findRequiredViewAsType(view, R.id.user_id_text, "field 'mUserIdText'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
