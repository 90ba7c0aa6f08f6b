/*
 * Shows a static layout with a fixed header title and no web view. The title is set again whenever
 * a new intent arrives.
 */
package jp.co.miletro.ggm.android.activity.webview;

import android.content.Intent;
import android.os.Bundle;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.ActivityBase;

public class FavoriteNoneActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		setFavoriteTitle();
		addContentLayout(R.layout.activity_favorite_none);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		setFavoriteTitle();
	}

	/**
	 * The title is a fixed literal, not taken from string resources.
	 */
	public final void setFavoriteTitle() {
		normalHeader.setTitle("お気に入り");
	}

}
