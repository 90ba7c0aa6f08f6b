/*
 * Logo screen that, for the offline-mode action, extracts the offline HTML from the assets when
 * none exists, loads mapping.json from that folder into StationIdMapper, shows the offline switch
 * dialog and closes the launch log; other actions just show the layout. onStart and onStop bracket
 * a screen log entry whose id is kept in launchId.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;
import app.search.util.StationIdMapper;

import app.calralin.BehaviorLogger;
import app.dialogs.OfflineSwitchDialog;
import app.ui.listeners.LogoLinkCallback;

import java.io.File;

import jp.co.miletro.ggm.android.agent.OfflineFileAgent;

public class LogoActivity extends NoLayoutActivityBase {

	public int launchId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_logo);
		handleIntent(getIntent());
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent first, because handleIntent reads LAUNCH_ID through
		// getIntent(); without this the id would come from the earlier intent.
		setIntent(intent);
		handleIntent(intent);
	}

	public final void handleIntent(Intent intent) {
		if ("INTENT_ACTION_OFFLINE_MODE".equals(intent.getAction())) {
			if (!OfflineFileAgent.getInstance().hasHtml()) {
				OfflineFileAgent.getInstance().extractHtmlFromAsset();
			}
			File file = new File(OfflineFileAgent.getInstance().getHtmlDirPath(), "mapping.json");
			StationIdMapper.instance.loadFromFile(file);
			OfflineSwitchDialog.show(this, new LogoLinkCallback(this));
			// A missing extra gives 0.
			int logId = getIntent().getIntExtra("LAUNCH_ID", 0);
			BehaviorLogger.instance.finishLaunch(logId, "OFFLINE_DIALOG");
		}
	}
	/* calralin-start */
  @Override
  public void onRestart() {
    super.onRestart();
    BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    launchId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
  }

  @Override
  public void onStop() {
    BehaviorLogger.instance.finishScreen(launchId, AdIntegrationUtils.getScreenName(this));
    super.onStop();
  }
	/* calralin-end */

}
