/*
 * Shows one genre header in a station settings list. The owner sets genre, position and listener,
 * while the constructor only inflates, binds and wires the clicks. A check box click passes the
 * position and genre to the listener. A background click on a CS genre flips its expanded flag and
 * reports the genre's item count.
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

import app.section.SectionGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class StationSettingsHeaderPanel extends LinearLayout {
	@BindView(R.id.background_view)
	public View mBackgroundView;
	@BindView(R.id.open_close_image)
	public ImageView mOpenCloseImage;
	@BindView(R.id.genre_name_text)
	public TextView mGenreNameText;
	@BindView(R.id.check_box)
	public CheckBox mCheckBox;

	public interface OnHeaderActionListener {
		void onCheckBoxClick(int position, SectionGroup genre);

		void onGenreOpenCloseChanged(int position, int itemCount);
	}

	public Context context;
	public OnHeaderActionListener listener;

	public SectionGroup genre;
	/**
	 * Set by the owner and passed back unchanged in every callback. Nothing here updates it when
	 * rows move.
	 */
	public int position;

	public OnClickListener checkBoxClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clicks that arrive before a genre has been assigned are ignored.
			if (genre == null) {
				return;
			}
			if (listener != null) {
				listener.onCheckBoxClick(position, genre);
			}
		}
	};

	public OnClickListener backgroundClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (genre == null) {
				return;
			}

			// Only CS genres can be opened and closed.
			if (genre.genre.isCsGenre()) {
				if (listener != null) {
					// The flag is flipped only when a listener exists, so without one the genre
					// never changes state. The item count is read after the flip.
					genre.expanded ^= true;
					listener.onGenreOpenCloseChanged(position, genre.getItemCount());
				}
			}
		}
	};

	public StationSettingsHeaderPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View content = inflater.inflate(R.layout.layout_station_settings_header, this);
		ButterKnife.bind(this, content);

		mCheckBox.setOnClickListener(checkBoxClickListener);
		mBackgroundView.setOnClickListener(backgroundClickListener);
	}
}
