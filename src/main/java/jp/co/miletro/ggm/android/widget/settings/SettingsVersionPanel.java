/*
 * Builds a fixed version panel. The constructor inflates its layout, binds four text views, and
 * fills the title from a string resource and the version and build labels from literals. It reads
 * no XML attributes and has no setters, so the text stays as it is set here.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

public class SettingsVersionPanel extends LinearLayout {
	@BindView(R.id.title_text)
	public TextView mTitleText;
	@BindView(R.id.version_text)
	public TextView mVersionText;
	@BindView(R.id.build_number_text)
	public TextView mBuildNumberText;
	@BindView(R.id.environment_text)
	public TextView mEnvironmentText;

	public SettingsVersionPanel(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(R.layout.layout_settings_version_panel, this);
		ButterKnife.bind(this, content);

		mTitleText.setText(context.getString(R.string.settings_version_title));
		mVersionText.setText("11.0.2");
		mBuildNumberText.setText("\uff08\u30d3\u30eb\u30c9\u756a\u53f7 : 143250\uff09");
	}
}
