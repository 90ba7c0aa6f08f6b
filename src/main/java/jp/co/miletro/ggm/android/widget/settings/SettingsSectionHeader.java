/*
 * Builds a settings section header view. The constructor inflates its layout into itself and binds
 * the border and title views. Then it reads a title and a border flag from the XML attributes.
 * Binding has to come first, because applying the attributes touches the bound views.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config.ResourceIds;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class SettingsSectionHeader extends LinearLayout {

	@BindView(R.id.border_view)
	public View mBorderView;
	@BindView(R.id.title_text)
	public TextView mTitleText;

	public Context context;

	public String title;

	public SettingsSectionHeader(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View content = inflater.inflate(R.layout.layout_settings_section_header, this);
		ButterKnife.bind(this, content);

		// Index 0 is read as the title and index 1 as the border flag. The flag defaults to true,
		// so the border stays visible unless the XML sets it to false.
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.sectionHeaderAttrs);
		if (ta != null) {
			title = ta.getString(0);

			if (!ta.getBoolean(1, true)) {
				mBorderView.setVisibility(View.GONE);
			}
		}

		// A missing title attribute leaves title null, and it is shown as an empty string.
		String text = title == null ? "" : title;

		mTitleText.setText(text);
	}
}
