/*
 * Shows one station row in a station settings list. The owner sets station, position and listener
 * after inflation. One click listener serves both the check box and the row background, and it
 * reports the position and station to the OnItemActionListener.
 */
package jp.co.miletro.ggm.android.widget.station;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.client.mobile.main.station.StationViewData;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class StationSettingsItemPanel extends LinearLayout {
	@BindView(R.id.background_view)
	public View mBackgroundView;
	@BindView(R.id.station_logo_image)
	public ImageView mStationLogoImage;
	@BindView(R.id.station_name_text)
	public TextView mStationNameText;
	@BindView(R.id.check_box)
	public CheckBox mCheckBox;

	public Context context;

	public OnItemActionListener listener;

	public StationViewData station;
	public int position;

	public OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clicks that arrive before a station is assigned are ignored, and if no listener is
			// set, nothing happens.
			if (station == null) {
				return;
			}
			if (listener != null) {
				listener.onItemClick(position, station);
			}
		}
	};

	public StationSettingsItemPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View content = inflater.inflate(R.layout.layout_station_settings_item, this);
		ButterKnife.bind(this, content);

		// Because both views share one listener, a tap on the check box and a tap on the row
		// background produce the same onItemClick call with the same arguments.
		mCheckBox.setOnClickListener(clickListener);
		mBackgroundView.setOnClickListener(clickListener);
	}

	public interface OnItemActionListener {
		void onItemClick(int position, StationViewData station);
	}
}
