/*
 * An expandable description block. Tapping the switch panel flips expanded, swaps the label
 * between 閉じる and すべての情報を表示, animates the ExpandableLayout and logs a ShowMoreInfo or
 * CloseMoreInfo action for the talent. The activity and talent fields have no setter here. They
 * must be assigned before the first tap, because the click handler reads both.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import ads.integration.AdIntegrationUtils;

import jp.co.miletro.ggm.android.log.entity.content.talent.TalentBasicContent;
import jp.co.miletro.ggm.android.model.talent.Talent;

import app.calralin.BehaviorLogger;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 「すべての情報を表示」で開閉する説明ブロック。
 */
public class TalentDescriptionView extends LinearLayout {
    public Context context;
    public Activity activity;
    public Talent talent;

    @BindView(R.id.switch_panel)
    public View mSwitchPanel;
    @BindView(R.id.switch_text)
    public TextView mSwitchText;
    @BindView(R.id.expandable_layout)
    public ExpandableLayout mExpandableLayout;
    @BindView(R.id.description_layout)
    public LinearLayout mDescriptionLayout;

    /**
     * Starts false, so the first tap expands the block.
     */
    public boolean expanded;

    public TalentDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_talent_description, this);
        ButterKnife.bind(this, view);
        // The listener field is read while the constructor runs. Field initializers run before the
        // constructor body, so it is already set.
        mSwitchPanel.setOnClickListener(switchClickListener);

    }

    public OnClickListener switchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is flipped before the branch, so each branch handles the new state.
            expanded = !expanded;
            if (expanded) {
                mSwitchText.setText("閉じる");
                // The second argument animates the change.
                mExpandableLayout.setExpanded(true, true);
                // log
                Activity app_epgMainActivity = activity;
                String talentId = String.valueOf(talent.getId());
                if (talentId != null) {
                    TalentBasicContent c = new TalentBasicContent(talentId);
                    String screenName = AdIntegrationUtils.getScreenName(app_epgMainActivity);
                    BehaviorLogger.instance.logAction("ShowMoreInfo", screenName, null, c);
                }
            } else {
                mSwitchText.setText("すべての情報を表示");
                // Collapsing is animated as well, and the same logging steps run with
                // CloseMoreInfo.
                mExpandableLayout.setExpanded(false, true);
                // log
                Activity app_epgMainActivity = activity;
                String talentId = String.valueOf(talent.getId());
                if (talentId != null) {
                    TalentBasicContent c = new TalentBasicContent(talentId);
                    String screenName = AdIntegrationUtils.getScreenName(app_epgMainActivity);
                    BehaviorLogger.instance.logAction("CloseMoreInfo", screenName, null, c);
                }
            }
        }
    };
}
