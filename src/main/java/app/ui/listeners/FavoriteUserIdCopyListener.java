/*
 * On long click, copies the user ID shown in uniqueIdText to the clipboard as plain text with an
 * empty label, and reports the outcome in a short toast.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.FavoriteInheritingSettingsActivity;

public class FavoriteUserIdCopyListener implements View.OnLongClickListener {

    public final FavoriteInheritingSettingsActivity activity;

    public FavoriteUserIdCopyListener(FavoriteInheritingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String message;
        // getSystemService may return null; in that case nothing is copied and the failure message
        // is shown.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("", activity.uniqueIdText.getText().toString());
            clipboard.setPrimaryClip(clip);
            message = activity.getString(R.string.user_id_copy_success);
        } else {
            message = activity.getString(R.string.user_id_copy_failure);
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Returning true consumes the long click, so no ordinary click follows.
        return true;
    }

}
