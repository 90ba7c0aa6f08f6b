/*
 * On a long click, puts the restore screen's unique id text on the clipboard and shows a short
 * toast reporting success or failure.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteRestoreStartSettingsActivity;

/**
 *
 * Listener that copies id's when long-clicked
 */
public class FavoriteRestoreIdCopyListener implements View.OnLongClickListener {
  public final FavoriteRestoreStartSettingsActivity activity;

  public FavoriteRestoreIdCopyListener(FavoriteRestoreStartSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view) {
    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // Without a clipboard service nothing is copied and the failure message is shown instead.
    if (clipboardManager != null) {
      // The clip is plain text with an empty label, holding only the id.
      clipboardManager.setPrimaryClip(ClipData.newPlainText("", activity.uniqueIdText.getText().toString()));
      String message = activity.getString(R.string.user_id_copy_success);
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    } else {
      String message = activity.getString(R.string.user_id_copy_failure);
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
    // The long click is reported as consumed whether or not the copy happened.
    return true;
  }
}
