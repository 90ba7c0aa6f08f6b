/*
 * Entry point that turns an incoming launch intent into a logged launch and a target screen, then
 * finishes itself. For users who already have an area and a registration, handleIntent first loads
 * favorite broadcasts and schedules a settings refresh: a single-thread executor runs
 * SettingsUpdateTask, which posts a check to the main thread with a 2-second delay. It then
 * switches on the intent action, asks BehaviorLogger.startLaunch for a launch id tagged with the
 * source and push details, and starts the matching activity, usually passing that id as LAUNCH_ID.
 * onCreate handles the starting intent, and onNewIntent handles later ones delivered to an
 * existing instance.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalvavan.gguide.android.activity.webview.OtherWebViewActivity;
import com.dalvavan.gguide.android.activity.webview.TodayListActivity;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.calralin.BehaviorLogger;
import app.push.util.PushHelper;
import app.ui.listeners.FavoriteBroadCastLoadCallback;

import java.util.concurrent.Executors;

import jp.co.miletro.ggm.android.agent.FavoriteAgent;
import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

/**
 * 起動方式
 * 1. 単純起動： android.intent.action.MAIN
 * 1. ONESEGのEPG画面から： "ACTION_EPGAPP_VIEW"、"ACTION_EPGAPP_MENU_VIEW"
 * 1. GCMによる起動： "INTENT_ACTION_GCM_EPG"、"INTENT_ACTION_GCM_LAUNCH"、"INTENT_ACTION_GCM_FAVORITE"、"INTENT_ACTION_GCM_TALENT_FROM_INFO_PUSH"、"INTENT_ACTION_GCM_TODAY"、"INTENT_ACTION_GCM_INFORMATION"、"FAVORITE_PUSH_DETAIL"
 * 1. 他アプリからの起動： "android.intent.action.VIEW"
 */
public class RoutingActivity extends NoLayoutActivityBase {
	/**
	 * Holds the intent whose action the delayed settings check reads; SettingsUpdateTask is an
	 * inner class, so it sees this field.
	 */
	public class RoutingTask {
		public Intent intent;

		public class SettingsUpdateTask implements Runnable {
			/**
			 * Bound to the main looper, so the delayed check runs on the UI thread even though
			 * run() is called on an executor thread.
			 */
			public Handler h = new Handler(Looper.getMainLooper());

			public SettingsUpdateTask(FavoriteBroadCastLoadCallback callback) {
			}

			@Override
			public void run() {
				h.postDelayed(new Runnable() {
					@Override
					public void run() {
						boolean updateSetting = UserSettingAgent.getInstance().shouldUpdateSettingsForVersionName();
						// Skipped for plain MAIN launches; with a null action equals returns
						// false, so the update still runs. The setting is rebuilt from the
						// application context and sent with a null callback.
						if (updateSetting && !Intent.ACTION_MAIN.equals(intent.getAction())) {
							UserSetting setting = UserSettingBuilder.newBuilder().build(GGMApplication.instance);
							UserSettingAgent.getInstance().updateUserSetting(setting, null);
						}

					}
				}, 2000);
			}
		}
	}

	public static final int defaultLaunchId = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls in this activity return the new launch rather than
		// the first one.
		setIntent(intent);
		handleIntent(intent);
	}

	public void handleIntent(Intent intent) {
		// Both registration checks must pass; users who have not registered skip the favorites
		// load and the settings refresh but are still routed below.
		if (UserSettingAgent.getInstance().isAlreadyAreaRegistered() && UserSettingAgent.getInstance().isUserRegistered()) {
			GGMApplication app=GGMApplication.instance;
			FavoriteAgent.getInstance().getFavoriteBroadCast(new FavoriteBroadCastLoadCallback(this,app));
			RoutingTask task = new RoutingTask();
			task.intent = intent;
			// Creates a new executor on each call; its task only posts the delayed check and
			// returns.
			Executors.newSingleThreadExecutor().submit(task.new SettingsUpdateTask(null));
		}

		String action = intent.getAction();
		// With a null action nothing is started, but the activity still finishes below.
		if (action != null) {
			switch (action) {
				// VIEW and MAIN share the HOME launch tag, and both go through
				// InitializationActivity.
				case "android.intent.action.VIEW":
				case "android.intent.action.MAIN": {
						int id = BehaviorLogger.instance.startLaunch("HOME", null, null);
						startActivity(new Intent(this, InitializationActivity.class).putExtra("LAUNCH_ID", id));
					}
					break;
				case "ACTION_EPGAPP_VIEW":
				case "ACTION_EPGAPP_MENU_VIEW": {
						int id = BehaviorLogger.instance.startLaunch("ONESEG", null, null);
						startActivity(new Intent(this, InitializationActivity.class).putExtra("LAUNCH_ID", id));
					}
					break;
				case "INTENT_ACTION_GCM_LAUNCH": {
						// The push paths that set ready do so before routing; the plain launch
						// paths and the today push leave it unchanged.
						GGMApplication.instance.ready = true;
						// A missing PUSH_ID defaults to 0 and a missing FROM_DIALOG_PUSH to false;
						// these and the source tag go to startLaunch, whose returned id is
						// forwarded as LAUNCH_ID.
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						boolean fromDialog=intent.getBooleanExtra("FROM_DIALOG_PUSH",false);
						int id = BehaviorLogger.instance.startLaunch("PUSH_LAUNCH", pushId, fromDialog);
						PushHelper.clearPjSessionDisplayedId();

						startActivity(new Intent(this, InitializationActivity.class).putExtra("LAUNCH_ID", id));
					}
					break;
				case "INTENT_ACTION_GCM_TODAY": {
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						boolean fromDialog=intent.getBooleanExtra("FROM_DIALOG_PUSH",false);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_TODAY", pushId, fromDialog);
						startActivity(new Intent(this, TodayListActivity.class).setAction("INTENT_ACTION_GCM_TODAY").putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "INTENT_ACTION_GCM_INFORMATION_TODAY": {
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						boolean fromDialog=intent.getBooleanExtra("FROM_DIALOG_PUSH",false);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_INFO", pushId, fromDialog);
						// Information-today pushes reuse the today list and its action, and differ
						// only in the PUSH_INFO tag and in setting ready.
						startActivity(new Intent(this, TodayListActivity.class).setAction("INTENT_ACTION_GCM_TODAY").putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "INTENT_ACTION_GCM_EPG": {
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_INFO", pushId, null);
						startActivity(new Intent(this, EpgActivity.class).putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "INTENT_ACTION_GCM_FAVORITE": {
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_FAVORITE", pushId, null);
						// The push's data URI is passed on unchanged, so the detail screen
						// receives the same target.
						startActivity(new Intent(this, EventDetailActivity.class).setAction("INTENT_ACTION_GCM_FAVORITE").setData(intent.getData()).putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "FAVORITE_PUSH_DETAIL":{
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_FAVORITE", pushId, null);
						startActivity(new Intent(this, FavoriteActivity.class).setAction("FAVORITE_PUSH_DETAIL").setData(intent.getData()).putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "INTENT_ACTION_GCM_SI_FROM_INFO_PUSH": {
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_INFO", pushId, null);
						startActivity(new Intent(this, EventDetailActivity.class).setAction("INTENT_ACTION_GCM_SI_FROM_INFO_PUSH").setData(intent.getData()).putExtra("LAUNCH_ID", publicId));
					}
					break;
				case "INTENT_ACTION_GCM_TALENT_FROM_INFO_PUSH": {
						GGMApplication.instance.ready = true;
						String ggmUrl = intent.getStringExtra("GGM_URL");
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						boolean fromDialog=intent.getBooleanExtra("FROM_DIALOG_PUSH",false);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_INFO", pushId, fromDialog);
						// Forwards only GGM_URL to the talent screen.
						startActivity(new Intent(this, TalentDetailActivity.class).setAction("INTENT_ACTION_GCM_TALENT_FROM_INFO_PUSH").putExtra("GGM_URL", ggmUrl));
					}
					break;
				case "INTENT_ACTION_GCM_INFORMATION": {
						GGMApplication.instance.ready = true;
						int pushId = intent.getIntExtra("PUSH_ID", 0);
						int publicId = BehaviorLogger.instance.startLaunch("PUSH_INFO", pushId, null);
						// putExtras copies every incoming extra first, and LAUNCH_ID is written
						// afterwards, so it replaces any LAUNCH_ID the push carried.
						startActivity(new Intent(this, OtherWebViewActivity.class).setAction("INTENT_ACTION_GCM_INFORMATION").putExtras(intent.getExtras()).putExtra("LAUNCH_ID", publicId));
					}
					break;
				// Any other non-null action is treated as a plain HOME launch.
				default: {
						int launchId = BehaviorLogger.instance.startLaunch("HOME", null, null);
						startActivity(new Intent(this, InitializationActivity.class).putExtra("LAUNCH_ID", launchId));
					}
					break;
			}
		}
		// Runs for every handled intent, including one with a null action, so the routing screen
		// does not remain after dispatch.
		finish();
	}
}
