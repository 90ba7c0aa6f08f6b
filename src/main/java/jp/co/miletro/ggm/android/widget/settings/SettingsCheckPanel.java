/*
 * Settings row with a check mark that implements Checkable by delegating to an inner
 * CheckedTextView. The constructor inflates the row, finds its parts by id, reads a title and a
 * border flag from XML attributes, and shows the title. Checked state lives only in the
 * CheckedTextView; setChecked, toggle and setEnabled all change it, but only setChecked also
 * assigns the check drawable.
 */
package jp.co.miletro.ggm.android.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipg.gguide.dcm_app.android.R;

import app.config.ResourceIds;

/**
 * 設定画面 各項目のカスタムView
 * チェックボタン表示
 */
public class SettingsCheckPanel extends LinearLayout implements Checkable {

    public Context context;

    public View backgroundView;
    public View borderView;

    public CheckedTextView checkedTextView;

    public String titleString;

    public SettingsCheckPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_settings_check_panel, this);

        backgroundView = findViewById(R.id.background_view);
        checkedTextView = (CheckedTextView)findViewById(R.id.checked_text_view);
        borderView = findViewById(R.id.border_view);

        // Attributes are read by position in ResourceIds.settingsCheckPanelAttrs: index 0 is the
        // title string and index 1 the border flag, which defaults to true so the border shows
        // unless turned off.
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                ResourceIds.settingsCheckPanelAttrs);
        if (typeArray != null) {
            titleString = typeArray.getString(0);
            boolean showBorder = typeArray.getBoolean(1, true);
            if (!showBorder) {
                borderView.setVisibility(View.GONE);
            }
        }

        // A missing title attribute yields null, which is shown as empty text.
        checkedTextView.setText(titleString == null ? "" : titleString);
    }

    @Override
    public boolean isChecked() {
        return checkedTextView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedDrawable(checked);
    }

    @Override
    public void toggle() {
        // Toggles the text view only; no check drawable is assigned on this path.
        checkedTextView.toggle();
    }

    /**
     * set titleText string
     * @param titleString
     */
    public void setTitleTextView(String titleString) {
        if (titleString != null) {
            checkedTextView.setText(titleString);
        }
    }

    /**
     * set checkedTextView
     * @param checked
     */
    public void setCheckedDrawable(boolean checked) {
        // Skipping when the state already matches means the drawable is set only on an actual
        // change; for example setChecked(true) on a checked row does nothing.
        if (checkedTextView.isChecked() != checked) {
            checkedTextView.setChecked(checked);
            checkedTextView.setCheckMarkDrawable(R.drawable.base_check_icon);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.settings_title_text));
        } else {
            checkedTextView.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
        }
        // Enabling also checks the row and disabling unchecks it, directly on the CheckedTextView,
        // so this path does not assign the check drawable.
        checkedTextView.setChecked(enabled);
    }

}
