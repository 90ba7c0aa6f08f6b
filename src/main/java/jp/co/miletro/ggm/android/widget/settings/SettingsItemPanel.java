/*
 * Settings row with a title, optional description, optional selected value, border and new-item
 * badge. It can be built from XML, where styled attributes supply title, description, border and
 * left padding, or from code with a title, border flag and badge flag. Either way taps on the
 * background view go to clickListener, which forwards to the SettingsPanelListener only while the
 * enabled field is true. setEnabled updates that field and recolors the texts; the other setters
 * update single texts.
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.config.ResourceIds;

/**
 * 設定画面 各項目のカスタムView.
 *
 */
public class SettingsItemPanel extends LinearLayout {

    public Context context;

    @BindView(R.id.background_view)
    public View mBackgroundView;

    @BindView(R.id.title_text)
    public TextView mTitleText;

    @BindView(R.id.title_text_container)
    public LinearLayout titleTextContainer;

    @BindView(R.id.description_text)
    public TextView mDescriptionText;

    @BindView(R.id.selected_value_text)
    public TextView mSelectedValueText;

    @BindView(R.id.border_view)
    public View mBorderView;

    /**
     * Null until setOnSettingsPanelListener is called, and taps are ignored until then.
     */
    public SettingsPanelListener panelListener;

    /**
     * Holds the title given at construction or through setTitle; the displayed text is set
     * separately.
     */
    public String title;

    public String description;

    @BindView(R.id.new_notice_badge)
    public View newNoticeBadge;

    @BindView(R.id.notice_badge_container)
    public LinearLayout noticeBadgeContainer;

    @BindView(R.id.edit_open_button)
    public TextView editOpenButton;

    /**
     * Starts true, so rows accept taps until setEnabled(false) is called.
     */
    public boolean enabled = true;

    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both conditions are checked at tap time, so disabling the row or clearing the
            // listener takes effect on the next tap.
            if (enabled && panelListener != null) {
                panelListener.onItemClick();
            }
        }
    };

    public SettingsItemPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_settings_item_panel, this);
        ButterKnife.bind(this, view);

        // Attributes are read by position in ResourceIds.settingsItemPanelAttrs: 0 is left
        // padding, 1 the description, 2 the title and 3 the border flag.
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                ResourceIds.settingsItemPanelAttrs);
        if (typeArray != null) {
            title = typeArray.getString(2);
            description = typeArray.getString(1);

            // The border shows unless the attribute is explicitly false.
            boolean showBorder = typeArray.getBoolean(3, true);
            if (!showBorder) {
                mBorderView.setVisibility(View.GONE);
            }

            // hasValue keeps the layout's padding when the attribute is absent; when present, the
            // same left padding goes to four texts and their top, right and bottom padding become
            // 0, e.g. a 16dp value at density 2 gives 32 px on the left.
            if (typeArray.hasValue(0)) {
                int leftMargin = typeArray.getDimensionPixelSize(0, 0);
                mTitleText.setPadding(leftMargin, 0, 0, 0);
                mDescriptionText.setPadding(leftMargin, 0, 0, 0);
                mSelectedValueText.setPadding(leftMargin, 0, 0, 0);
                editOpenButton.setPadding(leftMargin, 0, 0, 0);
            }
        }

        // A missing title shows as empty text, while a missing description hides the description
        // view instead of leaving a blank line.
        mTitleText.setText(title == null ? "" : title);
        if (description != null) {
            mDescriptionText.setText(description);
            mDescriptionText.setVisibility(View.VISIBLE);
        } else {
            mDescriptionText.setVisibility(View.GONE);
        }

        mBackgroundView.setOnClickListener(clickListener);
    }

    /**
     * Code-only constructor: no attributes are read, the description is always hidden and the
     * new-item badge follows newArrived.
     */
    public SettingsItemPanel(Context context, String title, boolean showBorder, boolean newArrived) {
        super(context, null);

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_settings_item_panel, this);
        ButterKnife.bind(this, view);

        this.title = title;
        if (!showBorder) {
            mBorderView.setVisibility(View.GONE);
        }

        // Unlike the XML constructor, the title is passed on without replacing null by empty text.
        mTitleText.setText(this.title);

        if (newArrived) {
            newNoticeBadge.setVisibility(VISIBLE);
        } else {
            newNoticeBadge.setVisibility(GONE);
        }

        mDescriptionText.setVisibility(View.GONE);

        mBackgroundView.setOnClickListener(clickListener);
    }

    public void setOnSettingsPanelListener(SettingsPanelListener listener) {
        this.panelListener = listener;
    }

    /**
     * Changes only the displayed title; null is ignored and the title field keeps its value.
     */
    public void setTitleTextView(String titleString) {
        if (titleString != null) {
            mTitleText.setText(titleString);
        }
    }

    /**
     * set title string
     * @param titleString
     */
    public void setTitle(String titleString){
        // Changes only the stored field, not mTitleText; null is ignored.
        if(titleString != null){
            title = titleString;
        }
    }

    /**
     * set selectedValueText
     * @param selectedValueString
     */
    public void setSelectedValue(String selectedValueString){
        // A null value hides the value text; any other string, even an empty one, shows it.
        if (selectedValueString != null) {
            mSelectedValueText.setText(selectedValueString);
            mSelectedValueText.setVisibility(View.VISIBLE);
        } else {
            mSelectedValueText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Clicks are blocked only through this field, since the superclass setEnabled is not
        // called here.
        this.enabled = enabled;
        if (enabled) {
            mTitleText.setTextColor(ContextCompat.getColor(context, R.color.settings_title_text));
            mDescriptionText.setTextColor(ContextCompat.getColor(context, R.color.settings_description_text));
            mSelectedValueText.setTextColor(ContextCompat.getColor(context, R.color.settings_value_text));
        } else {
            mTitleText.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
            mDescriptionText.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
            mSelectedValueText.setTextColor(ContextCompat.getColor(context, R.color.settings_text_disabled));
        }
    }

    /**
     * 各項目タップ時のリスナーです。
     */
    public interface SettingsPanelListener {
        void onItemClick();

    }
}
