/*
 * A single row with a title, a description and a border, inflated from item_talent_description and
 * bound at construction.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

/**
 * 説明の個別項目表示。
 */
public class TalentDescriptionItemView extends LinearLayout {
    public Context context;

    @BindView(R.id.title_text)
    public TextView mTitleText;
    @BindView(R.id.description_text)
    public TextView mDescriptionText;
    @BindView(R.id.border_view)
    public View mBorderView;

    /**
     * The only constructor passes null attributes, so the row is created in code. XML inflation
     * needs the two-argument constructor.
     */
    public TalentDescriptionItemView(Context context) {
        super(context, null);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_talent_description, this);
        ButterKnife.bind(this, view);
    }
}
