/*
 * A notice with two buttons: one opens FavoriteBroadCastSettingsActivity and the other only closes
 * the notice. onCreateDialog finds both buttons in the inflated layout, attaches the listener
 * fields and keeps the built dialog in the dialog field. When present, the callback is an
 * EventDetailCallbackHolder whose activity starts the settings screen.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import jp.co.miletro.ggm.android.activity.FavoriteBroadCastSettingsActivity;

import app.ui.listeners.EventDetailCallbackHolder;

public class FavoriteRejectionDialog extends DialogFragment{
    public static final int DEFAULT_FLAGS = 0;
    public FavoriteRejectionCallback callback;

    public interface FavoriteRejectionCallback {
    }


    @Override
    public void setArguments(Bundle args) {
        if(args != null) {
            String title = args.getString("EVENT_TITLE");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_favorite_rejiction, null);
        settingsButton = view.findViewById(R.id.fav_rejection_settings_btn);
        okButton = view.findViewById(R.id.fav_rejection_ok_btn);

        // The listener fields are field initializers, so they exist from construction even though
        // they are declared after this method.
        settingsButton.setOnClickListener(settingsClickListener);
        okButton.setOnClickListener(okClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmReminderDialogTheme);
        builder.setView(view);

        dialog = builder.create();

        return dialog;
    }

    public Dialog dialog;

    public View.OnClickListener settingsClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // A null callback casts to a null holder, which selects the host-activity branch below.
          EventDetailCallbackHolder holder = (EventDetailCallbackHolder) callback;
          final Intent intent = new Intent(GGMApplication.instance, FavoriteBroadCastSettingsActivity.class);
          // Started from the holder's activity, or the host activity when there is no holder,
          // rather than the application context, so FLAG_ACTIVITY_NEW_TASK is not needed.
          if (holder != null) {
              holder.holder.activity.startActivity(intent);
          } else {
              getActivity().startActivity(intent);
          }
          // Closes the notice right after the settings screen is started.
          dismiss();
      }
    };

    /**
     * Filled only in onCreateDialog.
     */
    public Button settingsButton, okButton;
    //okクリックで閉じる
    public View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
