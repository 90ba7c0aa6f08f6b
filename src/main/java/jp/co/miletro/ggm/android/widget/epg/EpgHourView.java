/*
 * Inflates the hour layout into itself and binds its letter text and background view through
 * ButterKnife; layoutData is never assigned here and is only handed back by getEpgHourLayoutData.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.epg.layout.ChannelColumn;

/**
 * 「時刻」を表現したWidget
 */
public class EpgHourView extends RelativeLayout {

    @BindView(R.id.letter_text)
    public TextView mLetterText;
    @BindView(R.id.background_view)
    public View mBackgroundView;

    public Context context;

    public ChannelColumn layoutData;

    public EpgHourView(Context context) {
        super(context, null);
        this.context = context;

        // Because this view is passed as root, the inflated children become direct children of
        // this RelativeLayout, and the returned rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_epg_hour, this);
        ButterKnife.bind(this, rootView);
    }

    public ChannelColumn getEpgHourLayoutData() {
        return layoutData;
    }
}
