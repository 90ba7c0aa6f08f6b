/*
 * Builds a settings row with a title, an optional description and a switch. The constructor
 * inflates the layout, binds the views and applies the border, description and title attributes.
 * It then wires two listeners: a tap on the background toggles the switch, and a check change is
 * forwarded to the registered OnSettingsSwitchListener. The enabled flag gates both listeners and
 * picks the text colours, so while it is false, taps do nothing and check changes are not
 * reported.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.config.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class SettingsSwitchPanel extends LinearLayout {
	@BindView(R.id.background_view)
	public View mBackgroundView;
	@BindView(R.id.title_text)
	public TextView mTitleText;
	@BindView(R.id.description_text)
	public TextView mDescriptionText;
	@BindView(R.id.settings_switch)
	public SwitchCompat mSwitch;
	@BindView(R.id.border_view)
	public View mBorderView;

	public Context context;

	public String title;
	public String description;

	public OnSettingsSwitchListener settingsListener;

	/**
	 * Starts true, so a freshly inflated panel reacts to taps before setEnabled is ever called.
	 */
	public boolean enabled = true;

	public OnClickListener backgroundClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (enabled) {
				// Toggling goes through the switch so that switchCheckListener fires. For example,
				// an unchecked switch becomes checked and the listener receives true.
				mSwitch.setChecked(!mSwitch.isChecked());
			}
		}
	};

	public CompoundButton.OnCheckedChangeListener switchCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Changes made while disabled are dropped, including those that come from setChecked.
			if (enabled) {
				if (settingsListener != null) {
					settingsListener.onSwitchChanged(isChecked);
				}
			}
		}
	};

	public SettingsSwitchPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View content = inflater.inflate(R.layout.layout_settings_switch_panel, this);
		ButterKnife.bind(this, content);

		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.switchPanelAttrs);
		if (ta != null) {
			// Index 0 is read as the border flag, with a default of true. Index 2 is read as the
			// title and index 1 as the description.
			boolean bellowBorder = ta.getBoolean(0, true);
			if (!bellowBorder) {
				mBorderView.setVisibility(View.GONE);
			}
			Log.d("dev shouldShowBorder ", "" + bellowBorder);

			title = ta.getString(2);
			description = ta.getString(1);
		}

		String text = title != null ? title : "";

		mTitleText.setText(text);

		// A null description hides the description view completely instead of showing it empty.
		if (description != null) {
			mDescriptionText.setText(description);
			mDescriptionText.setVisibility(View.VISIBLE);
		}
		else {
			mDescriptionText.setVisibility(View.GONE);
		}

		mBackgroundView.setOnClickListener(backgroundClickListener);
		mSwitch.setOnCheckedChangeListener(switchCheckListener);
	}

	/**
	 * Sets the switch directly. If the value actually changes and the panel is enabled, the
	 * listener is notified just as it would be for a user tap.
	 */
	public void setChecked(boolean value) {
		mSwitch.setChecked(value);
	}

	@Override
	public void setEnabled(boolean value) {
		// Only the flag, the two text colours and the switch change here. The background keeps its
		// click listener, which checks the flag on each tap.
		enabled = value;
		if (enabled) {
			mTitleText.setTextColor(ContextCompat.getColor(context, R.color.settings_title_text));
			mDescriptionText.setTextColor(ContextCompat.getColor(context, R.color.settings_description_text));
		}
		else {
			mTitleText.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
			mDescriptionText.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
		}
		mSwitch.setEnabled(value);
	}

	/**
	 * Replaces any earlier listener. Passing null stops notifications, because the check listener
	 * skips a null listener.
	 */
	public void setOnSettingsSwitchListener(OnSettingsSwitchListener listener) {
		this.settingsListener = listener;
	}

	public interface OnSettingsSwitchListener {
		void onSwitchChanged(boolean value);
	}
}
