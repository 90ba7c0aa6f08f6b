/*
 * Shows the user's unique ID and how many stations, series and talents are in their favourites,
 * and opens either the inheriting screen or the restore screen. onCreate inflates the layout and
 * wires the two buttons and a long press on the ID. onStart takes the ID from PushHelper and fills
 * the counts, or asks UserSettingAgent for the user's settings when no name is stored. Each button
 * logs an event and then passes the three counts on as intent extras, under the keys that
 * FavoriteInheritingStartSettingsActivity reads back.
 */
package jp.co.miletro.ggm.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;
import com.dalvavan.gguide.android.application.GGMApplication;

import app.util.text.TextHelpers;

import java.util.LinkedHashMap;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.log.entity.CalraLin;
import jp.co.miletro.ggm.android.model.favorite.FavoriteData;
import jp.co.miletro.ggm.android.preferences.CalraLinPreferences;

import app.ui.listeners.FavoriteInheritingUserLoadCallbacks;
import app.ui.listeners.FavoriteUserIdCopyListener;
import app.calralin.ActionLogUploader;
import app.push.util.PushHelper;

/**
 * お気に入り引継ぎ設定画面.
 *
 */
public class FavoriteInheritingSettingsActivity extends ActivityBase {

	/**
	 * UniqueId 表示 TextView.
	 */
	public TextView uniqueIdText;

	/**
	 * 番組 お気に入り登録数 表示 text view.
	 */
	public TextView siCountText;

	/**
	 * series お気に入り登録数 表示 text view.
	 */
	public TextView seriesCountText;

	/**
	 * talent お気に入り登録数 表示 text view.
	 */
	public TextView talentCountText;

	/**
	 * 引き継ぎ start ボタン.
	 */
	public Button startButton;

	/**
	 * 復元 start ボタン.
	 */
	public Button restoreButton;

	// **** Private Member **************************************************

	/**
	 * uniqueId.
	 */
	public String uniqueId;

	/**
	 * SI登録数.
	 */
	public int siCount = 0;

	/**
	 * Series 登録数.
	 */
	public int seriesCount = 0;

	/**
	 * talent 登録数.
	 */
	public int talentCount = 0;

	//*****************************************************************************************************
	//******************************* Construct                                   ******************************
	//*****************************************************************************************************
	/**
	 * This function is called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * Content部分
		 */
		addContentLayout(R.layout.activity_favorite_inheriting_settings);

		/*
		 * header部分
		 */
		String title = getString(R.string.other_menu_favorite_inheriting_title);
		normalHeader.setTitle(title);

		// The views are looked up after addContentLayout, since they belong to that layout.
		uniqueIdText = (TextView)findViewById(R.id.favorite_inheriting_unique_id);
		siCountText = (TextView)findViewById(R.id.favorite_inheriting_si_count);
		seriesCountText = (TextView)findViewById(R.id.favorite_inheriting_series_count);
		talentCountText = (TextView)findViewById(R.id.favorite_inheriting_talent_count);
		startButton = (Button)findViewById(R.id.inheriting_start_button);
		restoreButton = (Button)findViewById(R.id.restore_start_button);

		startButton.setOnClickListener(inheritClickListener);
		restoreButton.setOnClickListener(restoreClickListener);

		// A long press on the ID is handed to FavoriteUserIdCopyListener along with this activity.
		uniqueIdText.setOnLongClickListener(new FavoriteUserIdCopyListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		// Use the stored unique ID, or fetch it from the user settings if absent
		String userName = PushHelper.getUserName(this);
		// With a stored name the screen is filled at once; otherwise the loaded settings go to
		// FavoriteInheritingUserLoadCallbacks, and the fields keep whatever they held until then.
		if(userName != null){
			uniqueId = userName;
			refreshCounts();
		}else{
			UserSettingAgent.getInstance().getUsersSetting(CalraLinPreferences.getUserId(), new FavoriteInheritingUserLoadCallbacks(this));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Update the Favorite counts and unique ID
	 */
	public final void refreshCounts(){
		FavoriteData favoriteData = GGMApplication.instance.favoriteData;
		// Counts are replaced only when the application holds favourite data; otherwise the
		// previous values stay, which is 0 on a new instance. Example: lists of 5 stations, 2
		// series and 0 talents give 5, 2 and 0.
		if(favoriteData != null && favoriteData.getFavoriteData() != null){

			siCount = favoriteData.getFavoriteData().si.size();
			seriesCount = favoriteData.getFavoriteData().series.size();
			talentCount = favoriteData.getFavoriteData().talent.size();
		}

		// The text views are refreshed even when no data was found, so they show the last known
		// counts.
		uniqueIdText.setText(uniqueId);
		siCountText.setText(String.valueOf(siCount));
		seriesCountText.setText(String.valueOf(seriesCount));
		talentCountText.setText(String.valueOf(talentCount));
	}

	//*****************************************************************************************************
	//******************************* View Action Listener Definition             ******************************
	//*****************************************************************************************************
	/**
	 * start ボタンを押した処理
	 */
	public View.OnClickListener inheritClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// 行動ログアップロード
			LinkedHashMap<String, String> params = TextHelpers.linkedMapOfTwoPairs(
				"category", "event",
				"action", "inherit_settings_tap"
			);
			// The tap is logged before the next screen opens.
			CalraLin log = new CalraLin("inherit", params);
			ActionLogUploader.instance.upload(log);

			// Counts are passed as they stand at the tap; if the settings have not loaded yet,
			// they may still be 0.
			Intent intent = new Intent(GGMApplication.instance, FavoriteInheritingStartSettingsActivity.class);
			intent.putExtra("FAVORITE_INHERITING_SI", siCount);
			intent.putExtra("FAVORITE_INHERITING_SERIES", seriesCount);
			intent.putExtra("FAVORITE_INHERITING_TALENT", talentCount);
			startActivity(intent);
		}
	};

	/**
	 * Setting reset start
	 */
	public View.OnClickListener restoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// 行動ログアップロード
			LinkedHashMap<String, String> params = TextHelpers.linkedMapOfTwoPairs(
				"category", "event",
				"action", "inherit_restore_tap"
			);
			CalraLin log = new CalraLin("inherit", params);
			ActionLogUploader.instance.upload(log);

			// Uses the same three extra keys as the inheriting flow.
			Intent intent = new Intent(GGMApplication.instance, FavoriteRestoreStartSettingsActivity.class);
			intent.putExtra("FAVORITE_INHERITING_SI", siCount);
			intent.putExtra("FAVORITE_INHERITING_SERIES", seriesCount);
			intent.putExtra("FAVORITE_INHERITING_TALENT", talentCount);
			startActivity(intent);
		}
	};
}
