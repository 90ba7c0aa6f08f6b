/*
 * Shows an event's description, with a switch panel that expands or collapses every
 * sub-description item and the official section together. The expanded flag starts false and flips
 * on each tap. The switch text then reads "閉じる" when expanded and "すべての情報を表示" when collapsed.
 * subDescriptionItems is never filled here, and the loop over it is skipped while it is null.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * イベント詳細画面の説明文テキスト
 */
public class EventDescriptionView extends LinearLayout {

    @BindView(R.id.main_description_area)
    public LinearLayout mMainDescriptionArea;
    @BindView(R.id.switch_panel)
    public View mSwitchPanel;
    @BindView(R.id.switch_text)
    public TextView mSwitchText;
    @BindView(R.id.sub_description_area)
    public LinearLayout mSubDescriptionArea;

    public ArrayList<SubDescriptionItemView> subDescriptionItems;

    @BindView(R.id.official_expandable)
    public ExpandableLayout mOfficialExpandableLayout;
    @BindView(R.id.official_area)
    public LinearLayout mOfficialArea;
    @BindView(R.id.official_text)
    public TextView mOfficialText;

    /**
     * false means collapsed; it is flipped before anything else is applied, so the first tap
     * expands.
     */
    public boolean expanded;

    public Context context;

    public EventDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_event_description, this);
        ButterKnife.bind(this, rootView);

        mSwitchPanel.setOnClickListener(switchClickListener);
    }

    public OnClickListener switchClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            expanded = !expanded;

            if (subDescriptionItems != null) {
                for (SubDescriptionItemView itemView : subDescriptionItems) {
                    if (expanded) {
                        // The second argument animates the change. Every item and the official
                        // section receive the same state, so they all end up open or all end up
                        // closed together.
                        itemView.mExpandableLayout.setExpanded(true, true);
                    } else {
                        itemView.mExpandableLayout.setExpanded(false, true);
                    }
                }
            }
            if (expanded) {
                mSwitchText.setText("閉じる");
                mOfficialExpandableLayout.setExpanded(true, true);
            } else {
                mSwitchText.setText("すべての情報を表示");
                mOfficialExpandableLayout.setExpanded(false, true);
            }
        }
    };

}
