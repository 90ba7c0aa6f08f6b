/*
 * Asks the user to review the app with three buttons and records the answer in the EPG_APP_UIEJ
 * shared preferences. Both the rate and decline buttons set permanently_prohibit_review through
 * prohibitReview. The rate button also starts the Play Core in-app review flow when a listener is
 * set. The later button stores a fixed number under app_version_code_for_ask_review and leaves the
 * prohibit flag unset.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;

import java.util.Objects;

import app.epg.callback.ReviewFlowListener;

/**
 * アプリをレビューしてもらうためのダイアログ
 *
 */
public class ReviewDialog extends DialogFragment {

    // /////////////////////////////////////////////////////////////////////////////////////
    // 定数
    // /////////////////////////////////////////////////////////////////////////////////////
    public static final int DEFAULT_CODE     = 0;

    // /////////////////////////////////////////////////////////////////////////////////////
    // 変数
    // /////////////////////////////////////////////////////////////////////////////////////
    // 親から依頼されたクラス
    public ReviewListener listener;

    // 親に対して公開するインターフェース
    public interface ReviewListener
    {
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater factory = LayoutInflater.from(getActivity());
        // Inflating with a null parent drops the layout root's own layout params, and the dialog
        // sizes the view itself.
        View dialogView = factory.inflate(R.layout.dialog_review_popup, null);

        TextView text = (TextView)dialogView.findViewById(com.ipg.gguide.dcm_app.android.R.id.textView);
        text.setText("いつもご利用いただきありがとうございます。" +
                "よろしければ当アプリのレビューをしていただけませんか？");


        // ダイアログを作成し、表示
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.GgmDialogTheme);
        builder.setTitle("評価のお願い");
        builder.setView(dialogView);
        builder.setPositiveButton("評価する", positiveListener);
        builder.setNegativeButton("評価しない", negativeListener);
        builder.setNeutralButton("あとでする", neutralListener);
        return builder.create();
    }

    /**
     * This needs the dialog attached to an activity, because getActivity() supplies the
     * preferences. commit() writes synchronously, so the flag is stored before the dialog closes.
     */
    public static void prohibitReview(ReviewDialog dialog) {
        SharedPreferences preferences =  dialog.getActivity().getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("permanently_prohibit_review", true);
        editor.commit();
    }

    public DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {

            // The flag is written first, so the prompt stays suppressed even if starting the
            // review flow below throws.
            prohibitReview(ReviewDialog.this);

            if (listener != null) {
                // The listener must be a TodayListActivity.ReviewCallback. Its outer activity is
                // used both as the review manager's context and by ReviewFlowListener.
                TodayListActivity.ReviewCallback am = (TodayListActivity.ReviewCallback) listener;
                // レビュー実施
                Objects.requireNonNull(am.outer.adState);
                ReviewManager manager = ReviewManagerFactory.create(am.outer);

                // requestReviewFlow is asynchronous. Its result goes to ReviewFlowListener, which
                // holds the manager and the activity and so can continue after this dialog is
                // gone.
                manager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(manager, am.outer));
            }
            ReviewDialog.this.dismiss();
        }
    };

    public DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            prohibitReview(ReviewDialog.this);
            ReviewDialog.this.dismiss();
        }
    };

    public DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            // あとでするを選んだ場合は、バージョンコードを記録する
            SharedPreferences appPrefs = ReviewDialog.this.getActivity().getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
            // The stored value is this fixed constant. It is not read from the installed package.
            int versionCode = 30000077;
            // Unlike the other two buttons, this one does not set permanently_prohibit_review.
            appPrefs.edit().putInt("app_version_code_for_ask_review", versionCode).commit();
            ReviewDialog.this.dismiss();
        }
    };


    /**
     * 初期化処理
     *
     */
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            int trial = args.getInt("TRIAL_COUNT");
        }
    }
}
