package jp.co.miletro.ggm.android.activity;

import com.ipg.gguide.dcm_app.android.R;

import app.epg.view.EpgViewCallback;

/**
 * Hands presenter events to the activity it was created with.
 */
public class EpgActivityCallback implements EpgViewCallback {
    public final EpgActivity activity;

    public EpgActivityCallback(EpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setHeaderLoading(boolean visible) {
        // The flag passed in is applied directly to whether the header navigation is enabled.
        this.activity.mEpgHeader.navigationEnabled = visible;
    }

    @Override
    public void showServerError() {
        EpgActivity.showErrorDialog(this.activity, this.activity.getResources().getString(R.string.error_title_server), this.activity.getResources().getString(R.string.error_description_server));
    }
}
