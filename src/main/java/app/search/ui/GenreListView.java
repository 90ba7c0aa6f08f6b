/*
 * List view of startup EPG genre choices. The inner adapter binds GenreItem objects, each an SI
 * type with an optional genre and a selected flag, into recycled rows with a title, a subtitle and
 * a radio button. Tapping a row dismisses the dialog held by the select listener. When the tapped
 * position differs from the listener's index, it also saves the tapped genre as the startup EPG
 * genre through UserSettingAgent. It then marks only that item selected and redraws.
 * selectListener must be an EpgSettingsDialogHolder before any row is tapped, because the click
 * handler casts it to that type.
 */
package app.search.ui;

import android.app.DialogFragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.application.GGMApplication;

import java.util.List;

import jp.co.miletro.ggm.android.agent.UserSettingAgent;
import jp.co.miletro.ggm.android.enums.SiType;
import jp.co.miletro.ggm.android.model.EpgGenre;
import jp.co.miletro.ggm.android.model.UserSetting;
import jp.co.miletro.ggm.android.model.UserSettingBuilder;

import core.model.CsGenre;
import app.ui.listeners.EpgSettingsDialogHolder;
import app.ui.listeners.StationLoadCallback;

/**
 * ジャンルリストViewのカスタムクラス
 */
public class GenreListView extends ListView {

	/**
	 * Context
	 */
	public Context context;

	/**
	 * セレクトリスナ
	 */
	public GenreSelectListener selectListener;

	public GenreListView(Context context) {
		super(context);
		this.context  = context;
	}

	/**
	 * ListViewAdapter
	 */
	public class GenreAdapter extends BaseAdapter {

		/**
		 * ジャンルアイテム
		 */
		public List<GenreItem> items;

		/**
		 * インフレイタ
		 */
		public LayoutInflater inflater;

		/**
		 * The adapter keeps the caller's list itself, so the selected flags changed on click are
		 * visible to whoever built the list.
		 */
		public GenreAdapter(Context context, List<GenreItem> items) {
			this.items = items;
			// The inflater is fetched once here and reused for every new row.
			inflater  = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an item's id changes if the list is reordered.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			final GenreItem item = items.get(position);

			// Views are inflated and looked up only for a fresh row; the holder stored in the tag
			// lets recycled rows skip findViewById.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_startup_epg_genre, null, false);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.csTextView);
				holder.subtitleView = (TextView) convertView.findViewById(com.ipg.gguide.dcm_app.android.R.id.textView);
				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Update title view
			if (item.genre != null) {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(item.siType.getName());
				holder.subtitleView.setText(item.genre.name);
			} else {
				holder.titleView.setVisibility(View.GONE);
				holder.subtitleView.setText(item.siType.getName());
			}

			// Update radio
			if (item.selected) {
				holder.radioButton.setChecked(true);
			} else {
				holder.radioButton.setChecked(false);
			}

			// Item Click Listener
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					EpgGenre epgGenre = new EpgGenre(item.siType, item.genre);

					// Close the dialog and update the user setting
					EpgSettingsDialogHolder listener = (EpgSettingsDialogHolder) selectListener;
					DialogFragment dialog = listener.callbacks;
					if (dialog != null) {
						dialog.dismiss();
					}
					// Tapping the row at listener.index only closes the dialog. Any other position
					// builds a UserSetting with the new startup genre and sends it with a
					// StationLoadCallback carrying the listener and the genre.
					if (position != listener.index) {
						UserSetting setting = UserSettingBuilder.newBuilder()
								.setStartupEpgGenreCore(epgGenre.getEpgGenreCore())
								.build(GGMApplication.instance.getApplicationContext());
						UserSettingAgent.getInstance().updateUserSetting(setting, new StationLoadCallback(listener, epgGenre));
					}

					// Update UI
					for (GenreItem genreItem : items) {
						genreItem.selected = false;
						if (genreItem == item) {
							genreItem.selected = true;
						}
					}
					// Re-binds the visible rows so the radio buttons reflect the new flags.
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

	/**
	 * セレクトリスナ
	 */
	public interface GenreSelectListener {
	}

	public class ViewHolder {
		public TextView titleView;
		public TextView subtitleView;
		public RadioButton radioButton;
	}

	/**
	 * genre may be null; getView shows such an item as a row with only the SI type name.
	 */
	public class GenreItem {

		public SiType siType;
		public CsGenre genre;
		public boolean selected;

		public GenreItem(SiType siType, CsGenre genre, boolean selected) {
			this.siType = siType;
			this.genre = genre;
			this.selected = selected;
		}
	}
}
