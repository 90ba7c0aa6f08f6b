/*
 * Asks the user to confirm removing a favorite, showing the event title and a fixed message. The
 * static show builds the fragment, puts the title in its arguments and adds it under a tag. The
 * overridden setArguments copies the title into eventTitle, which onCreateDialog writes into the
 * bound title view. OK calls the UnregisterListener; Cancel only dismisses.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

/**
 * お気に入り登録解除確認ダイアログ<br>
 */
public class FavoriteUnregisterDialogFragment extends DialogFragment {

    @BindView(R.id.program_title)
    public TextView programTitleText;

    @BindView(R.id.program_message)
    public TextView programMessageText;

    public UnregisterListener listener;

    /**
     * Set only through setArguments. It stays null if no arguments are given or the key is absent.
     */
    public String eventTitle;

    public FavoriteUnregisterDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Returns without showing anything when activity is null. The title may be null and is passed
     * through as is.
     */
    public static void show(Activity activity,
                            String eventTitle,
                            UnregisterListener listener) {
        if (activity == null) {
            return;
        }

        FavoriteUnregisterDialogFragment dialog
                = new FavoriteUnregisterDialogFragment();
        Bundle args = new Bundle();
        args.putString("EVENT_TITLE", eventTitle);

        dialog.setArguments(args);
        // The listener lives only in this field, not in the Bundle. A fragment re-created from its
        // arguments therefore gets a null listener, and OK then notifies no one.
        dialog.listener = listener;
        FragmentTransaction fragmentTransaction
                = activity.getFragmentManager().beginTransaction();
        // The fragment is added without a container, so it appears only as a dialog, under the tag
        // "FavoriteFragment".
        fragmentTransaction.add(dialog, "FavoriteFragment");
        // Unlike commit, this does not throw after the activity has saved its state, but the add
        // can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_favorite_unregister, null);
        // Must come before the two setText calls, because it assigns both TextView fields.
        ButterKnife.bind(this, view);

        // A null eventTitle leaves the title view empty.
        programTitleText.setText(eventTitle);
        programMessageText.setText(R.string.favorite_unregister_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), R.style.GgmDialogTheme);
        builder.setView(view);
        // AlertDialog closes itself after either button. OK notifies listener only when it is
        // set.
        builder.setPositiveButton(R.string.dialog_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        });
        // The builder's positive and negative handlers are kept inside the returned AlertDialog.
        return builder.create();
    }

    @Override
    public void setArguments(Bundle args) {
        // super runs first so that getArguments returns the same Bundle. With null args,
        // eventTitle keeps its previous value.
        super.setArguments(args);
        if (args != null) {
            eventTitle = args.getString("EVENT_TITLE");
        }
    }

    /**
     * OKボタン押下の通知を受けるリスナ<br>
     */
    public interface UnregisterListener {
        void onConfirm();
    }
}
