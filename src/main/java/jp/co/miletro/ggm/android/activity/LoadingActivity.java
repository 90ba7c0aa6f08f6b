package jp.co.miletro.ggm.android.activity;

public class LoadingActivity extends AbstractLoadingActivity {

    /**
     * Here the main flow is only opening today's list.
     */
    @Override
    public void startMainFlow() {
        dataLoadListener.onFinished();
    }
}
