/*
 * Presents the about-the-app settings screen: onCreate inflates the layout, titles the header and
 * wires five settings panels to listener fields. Four listeners open another screen through
 * startActivityWithAnimation, passing the current screen name under "OLD_LOG_FROM_SCREEN"; the
 * user-info listener uploads a tap log before it does so. The fifth listener shows the
 * advertising-ID opt-out dialog instead of navigating. onStart uploads a screen-view log each time
 * the screen becomes visible.
 */
package jp.co.miletro.ggm.android.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

import ads.integration.AdIntegrationUtils;

import app.calralin.ActionLogUploader;
import app.dialogs.AdIdOptOutDialog;
import app.push.util.PushHelper;
import app.util.text.TextHelpers;

import jp.co.miletro.ggm.android.activity.webview.PrivacyPolicyActivity;
import jp.co.miletro.ggm.android.activity.webview.TermsOfUseActivity;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.widget.settings.SettingsItemPanel;

public class AboutGgmSettingsActivity extends ActivityBase {
    public SettingsItemPanel termsPanel;
    public SettingsItemPanel policyPanel;
    public SettingsItemPanel licensePanel;
    public SettingsItemPanel userPanel;
    public SettingsItemPanel adIdPanel;

    /**
     * The listener fields are created during construction, before onCreate, so they already exist
     * when onCreate hands them to the panels.
     */
    public SettingsItemPanel.SettingsPanelListener termsListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(AboutGgmSettingsActivity.this, TermsOfUseActivity.class);
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(AboutGgmSettingsActivity.this));
            startActivityWithAnimation(AboutGgmSettingsActivity.this, intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener policyListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(AboutGgmSettingsActivity.this, PrivacyPolicyActivity.class);
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(AboutGgmSettingsActivity.this));
            startActivityWithAnimation(AboutGgmSettingsActivity.this, intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener licenseListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Intent intent = new Intent(AboutGgmSettingsActivity.this, LicenseActivity.class);
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(AboutGgmSettingsActivity.this));
            startActivityWithAnimation(AboutGgmSettingsActivity.this, intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener userListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            // Builds a tap log named "about_app" whose map pairs "category" with "event" and
            // "action" with "user_info_tap", and uploads it before navigation starts.
            CalraLin calraLin = new CalraLin("about_app", TextHelpers.linkedMapOfTwoPairs("category", "event", "action", "user_info_tap"));
            ActionLogUploader.instance.upload(calraLin);

            Intent intent = new Intent(AboutGgmSettingsActivity.this, UserIdActivity.class);
            intent.putExtra("OLD_LOG_FROM_SCREEN", AdIntegrationUtils.getScreenName(AboutGgmSettingsActivity.this));
            startActivityWithAnimation(AboutGgmSettingsActivity.this, intent);
        }
    };

    public SettingsItemPanel.SettingsPanelListener adIdListener = new SettingsItemPanel.SettingsPanelListener() {
        @Override
        public void onItemClick() {
            Activity activity = AboutGgmSettingsActivity.this;
            // The dialog is added only while the activity is not finishing;
            // commitAllowingStateLoss lets the transaction go through even after the activity's
            // state has been saved, at the cost of the dialog possibly not being restored.
            if (activity != null && !activity.isFinishing()) {
                AdIdOptOutDialog dialog = new AdIdOptOutDialog();
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                transaction.add(dialog, "AdIdOptOut");
                transaction.commitAllowingStateLoss();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addContentLayout runs before the findViewById calls so the panel ids resolve in the
        // inflated content; normalHeader is inherited rather than declared here.
        addContentLayout(R.layout.activity_about_ggm_settings);

        String title = getString(R.string.other_menu_about_ggm_title);
        normalHeader.setTitle(title);

        termsPanel = findViewById(R.id.terms_panel);
        policyPanel = findViewById(R.id.policy_panel);
        licensePanel = findViewById(R.id.license_panel);
        userPanel = findViewById(R.id.user_panel);
        adIdPanel = findViewById(R.id.ad_id_panel);

        termsPanel.setOnSettingsPanelListener(termsListener);
        policyPanel.setOnSettingsPanelListener(policyListener);
        licensePanel.setOnSettingsPanelListener(licenseListener);
        userPanel.setOnSettingsPanelListener(userListener);
        adIdPanel.setOnSettingsPanelListener(adIdListener);
    }

    /**
     * Starts the intent from the given activity, then overrides the transition so the new screen
     * slides in right to left while this one scales and fades out; overridePendingTransition only
     * affects the transition if it is called right after startActivity.
     */
    public static void startActivityWithAnimation(AboutGgmSettingsActivity activity, Intent intent) {
        final AboutGgmSettingsActivity a = activity;
        final Intent i = intent;
        a.startActivity(i);
        a.overridePendingTransition(
                R.anim.activity_right_to_left, R.anim.activity_scale_fade_out);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Because this runs on every onStart, coming back from any screen opened here logs another
        // screen view.
        CalraLin calraLin = PushHelper.linkedSvLog(AdIntegrationUtils.getNewLogScreenName(this));
        ActionLogUploader.instance.upload(calraLin);
    }
}
