/*
 * On a long click, copies the activity's unique id text to the clipboard and shows a short toast
 * saying whether the copy worked.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteInheritingStartSettingsActivity;

/**
 *
 * Listener that copies id's when long-clicked
 */
public class FavoriteIdCopyListener implements View.OnLongClickListener {
  public final FavoriteInheritingStartSettingsActivity activity;

  public FavoriteIdCopyListener(FavoriteInheritingStartSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // A missing clipboard service leads to the failure toast instead of a copy.
    if (clipboardManager != null) {
      // The clip label is empty; only the id text is copied.
      clipboardManager.setPrimaryClip(ClipData.newPlainText("", activity.uniqueIdText.getText().toString()));
      String message = activity.getString(R.string.user_id_copy_success);
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    } else {
      String message = activity.getString(R.string.user_id_copy_failure);
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
    // Returning true marks the long click as consumed in both outcomes.
    return true;
  }
}
