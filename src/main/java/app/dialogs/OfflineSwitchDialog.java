/*
 * Asks with yes and no buttons whether to switch to offline mode. On yes, it hands the listener a
 * file URL of a local HTML page to open. show() adds the fragment by transaction and makes it
 * non-cancelable, so only the two buttons close it. The yes handler builds the path from the
 * offline agent's HTML directory and the stored area id. When that area's portal file does not
 * exist, it uses notfound.html instead.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;

import java.io.File;

import app.preferences.EpgPreferences;
import app.util.text.TextHelpers;
import jp.co.miletro.ggm.android.agent.OfflineFileAgent;

/**
 * オフラインに切替えるためのダイアログ
 *
 */
public class OfflineSwitchDialog extends DialogFragment
{

    //
    // 外部とのイベントのやりとり///////////////////////////////////////////////////////////////
    //

    // 親から依頼されたクラス
    public OfflineSwitchListener listener;

    // 親に対して公開するインターフェース
    public interface OfflineSwitchListener
    {
        void onSelected(String url); // 選択されたら、どのURLに移動すればいいのかを伝える
        void onCanceled(); // キャンセルされたことを伝える
    }




    //
    // 生成と破棄 ///////////////////////////////////////////////////////////////////////////////
    //

    public static void show(Activity activity, OfflineSwitchListener listener) {
        // A null activity throws here. A finishing activity gets no dialog, and the listener is
        // never called.
        if (!activity.isFinishing()) {
            OfflineSwitchDialog dialog = new OfflineSwitchDialog();
            dialog.listener = listener;
            // Because the dialog is not cancelable, back press and outside touches are ignored, so
            // onCanceled only comes from the no button.
            dialog.setCancelable(false);
            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.add(dialog, "Offline");
            // Allowing state loss lets the dialog be added after the activity has saved its state,
            // but the dialog may then not be restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getResources().getString(R.string.dialog_switch_offline_title);
        String message = getResources().getString(R.string.dialog_switch_offline_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), R.style.GgmDialogTheme);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("はい", positiveListener);
        builder.setNegativeButton("いいえ", negativeListener);
        return builder.create();
    }




    //
    // コールバック ///////////////////////////////////////////////////////////////////////////////
    //

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // The path is built only when there is a listener to receive it, which skips the file
            // check otherwise.
            if (OfflineSwitchDialog.this.listener != null) {
                // エリアごとのポータルHTML、無ければnotfound.htmlを開く
                int areaId = EpgPreferences.getAreaId(getActivity());
                // For area id 13, the page looked for is portal_13.html in the agent's HTML
                // directory.
                String path = OfflineFileAgent.getInstance().getHtmlDirPath() + "/portal_" + areaId + ".html";
                File portalHtmlFile = new File(path);
                // The fallback is used whenever the area page is missing. notfound.html itself is
                // not checked, so the listener may get a path to a file that does not exist.
                if (!portalHtmlFile.exists()) {
                    path = OfflineFileAgent.getInstance().getHtmlDirPath() + "/notfound.html";
                }
                path = TextHelpers.concatPair("file://", path);
                OfflineSwitchDialog.this.listener.onSelected(path);
            }
            // Dismiss runs whether or not a listener was set.
            OfflineSwitchDialog.this.dismiss();

        }
    };


    public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            if (OfflineSwitchDialog.this.listener != null) {
                OfflineSwitchDialog.this.listener.onCanceled();
            }
            // The no button only reports onCanceled and closes the dialog. No preference or file
            // is touched.
            OfflineSwitchDialog.this.dismiss();
        }
    };

}
