/*
 * Shows the notifications stored in NotificationDatabase as a list with a count header, and opens
 * an item's link as a push intent when the item is tapped. While the activity is alive, a change
 * to the new-notification preference key reloads the list. Stopping the activity marks every
 * notification dated up to now as read, and clears that preference flag once none are unread. Each
 * database use locks on the NotificationDatabase class and wraps its work in open and close.
 */
package com.dalvavan.gguide.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;

import app.search.util.DefaultValues;
import ads.integration.AdIntegrationUtils;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import jp.co.miletro.ggm.android.log.PushType;

import app.calralin.BehaviorLogger;
import lib.android.notification.core.history.db.NotificationDatabase;
import lib.android.notification.core.history.model.NotificationItem;

public class NotificationHistoryActivity extends ActivityBase implements AdapterView.OnItemClickListener {
	/**
	 * Pinned to the Tokyo time zone, so the listed times do not depend on the device's zone
	 * setting.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("M'月'd'日' HH:mm");
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
	}
	/**
	 * Returned by startScreen in onStart and passed back to finishScreen in onStop, which pairs
	 * the two screen log calls.
	 */
	public int requestId;
	public TextView countView;
	public TextView titleView;
	public ListView listView;
	public NotificationAdapter adapter;
	public SharedPreferences preferences;
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
	 * anonymous listener that nothing else referenced could be collected.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener2 = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			if (key.equals("uiej.android.epg.new_notification")) {
				loadNotifications();
				listView.invalidate();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_notification_history);
		String title = getString(R.string.other_menu_notification_history_title);
    	normalHeader.setTitle(title);
		countView = (TextView) findViewById(R.id.notification_count);
		titleView = (TextView) findViewById(R.id.notification_title);
		listView = (ListView) findViewById(R.id.notification_list);
		listView.setOnItemClickListener(this);
		// This is the same preferences file that onStop writes the flag to, so onStop's write can
		// reach this listener while it is still registered.
		preferences = getSharedPreferences("EPG_APP_UIEJ", MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener2);
		loadNotifications();
	}
	@Override
	public void onDestroy() {
		// The null check covers an onCreate that failed before the preferences were assigned.
		if (preferences != null) preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener2);
		super.onDestroy();
	}
	
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		NotificationAdapter adapter = (NotificationAdapter) adapterView.getAdapter();
		if (adapter == null) return;
		NotificationItem item = adapter.getItem(position);
		// Items with no link do nothing when tapped.
		if (item.link == null || item.link.length() == 0) return;
		PushType pushType = item.pushType;
		// When pushType is null, the stored code is converted to a PushType instead; getByName
		// then looks the type up again from its name.
		String pushTypeName = (pushType == null ? PushType.toPushType(item.pushTypeCode) : pushType).getName();
		Intent intent = AdIntegrationUtils.buildPushIntent(item.id, PushType.getByName(pushTypeName), item.link, false);
		startActivity(intent);
	}
	
	public static class ViewHolder {
		public TextView dateView;
		public TextView messageView;
		public ImageView newIcon;
	}
	public class NotificationAdapter extends ArrayAdapter<NotificationItem> {
		public LayoutInflater inflater;
		public List<NotificationItem> items;
		@SuppressWarnings("unchecked")
		public NotificationAdapter(Context context, List items) {
			super(context, 0, items);
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A recycled row reuses its tagged ViewHolder, which avoids repeated findViewById
			// lookups.
			if (convertView == null) {
				view = inflater.inflate(R.layout.item_notification_history, null);
				holder = new ViewHolder();
				holder.dateView = (TextView) view.findViewById(R.id.notification_date);
				holder.messageView = (TextView) view.findViewById(R.id.notification_message);
				holder.newIcon = (ImageView) view.findViewById(R.id.new_icon);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			NotificationItem n = items.get(position);
			holder.dateView.setText(dateFormat.format(n.date));
			holder.messageView.setText(n.message);
			// The new icon uses GONE rather than INVISIBLE, so read rows take up no space for it.
			if (n.unread) {
				holder.newIcon.setVisibility(View.VISIBLE);
			} else {
				holder.newIcon.setVisibility(View.GONE);
			}

			return view;
		}
	}
	
	@Override
	public void onStop() {
		BehaviorLogger.instance.finishScreen(requestId, AdIntegrationUtils.getScreenName(this));
		super.onStop();
		
		// The cut-off time is taken once, so notifications dated after it stay unread.
		long currentTime = System.currentTimeMillis();
		int defaultValue = DefaultValues.DEFAULT;
		boolean allRead = false;
		// This is the same class lock that loadNotifications takes, which keeps the update and the
		// list reload from overlapping.
		synchronized (NotificationDatabase.class) {
			NotificationDatabase db = NotificationDatabase.getInstance();
			try {
				db.open(this);

				// 失敗時は最大5回まで再試行
				for (int i = 0; i < 5; i++) {
					try {
						// Each attempt runs in its own transaction; endTransaction rolls it back
						// unless setTransactionSuccessful was reached.
						db.database.beginTransaction();
						// 通知日時が現在以前の未読 -> 既読に更新
						db.database.execSQL("update notification_history set new_flag = 0 where notification_date <= ?;", new Object[]{currentTime});
						// 未読があるか
						Cursor c = db.database.rawQuery("select count(id) from notification_history where new_flag = 1;", null);
						int newCount = 0;
						if (c != null && c.moveToNext()) {
							newCount = c.getInt(0);
						}
						c.close();
						// The flag is set only when no unread rows remain, for example when
						// future-dated ones still exist.
						if (newCount == 0) {
							allRead = true;
						}
						db.database.setTransactionSuccessful();
						// Success ends the loop; an exception falls through to the next attempt,
						// up to five in total.
						break;
					} catch (Exception e) {
						e.getMessage();
					} finally {
						db.database.endTransaction();
					}
				}

			} finally {
				db.close();
			}
		}		
		
		// Because the listener is still registered until onDestroy, clearing the flag here can
		// reload the list.
		if (allRead) {
			SharedPreferences prefs = getSharedPreferences("EPG_APP_UIEJ", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("uiej.android.epg.new_notification", false);
			// commit writes the change synchronously before onStop returns.
			editor.commit();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		requestId = BehaviorLogger.instance.startScreen(AdIntegrationUtils.getScreenName(this), null);
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Logged only when the activity returns from the stopped state.
		BehaviorLogger.instance.logComeback(AdIntegrationUtils.getScreenName(this));
	}
	
	public final void loadNotifications() {
		synchronized (NotificationDatabase.class) {
			NotificationDatabase db = NotificationDatabase.getInstance();
			try {
				db.open(this);
				List<NotificationItem> notifications = db.getNotifications();
				// A new adapter replaces the old one on every load, so the list shows a fresh
				// database snapshot.
				adapter = new NotificationAdapter(this, notifications);
				listView.setAdapter(adapter);
			} finally {
				db.close();
			}
		}
		// The count comes from the new adapter, so it matches the rows just loaded.
		int count = listView.getCount();
		if (count > 0) {
			countView.setText(Integer.toString(count));
			titleView.setText(getResources().getString(R.string.notification_count_title));
		} else {
			// When the list is empty, the number is cleared and the empty title is shown instead.
			countView.setText(null);
			titleView.setText(getResources().getString(R.string.notification_empty_title));
		}
	}
	
}
