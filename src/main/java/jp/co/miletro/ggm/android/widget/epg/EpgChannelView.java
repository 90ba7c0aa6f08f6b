/*
 * Row header for one channel: it inflates layout_epg_channel into itself and binds the key label,
 * background and channel name to public fields that callers set directly.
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

/**
 * リモコンキーとチャンネル名を表示するビュー
 */
public class EpgChannelView extends RelativeLayout {

    // REGION: DECLARATION

    public Context context;

    @BindView(R.id.remote_control_key) public TextView mRemoteControllerKeyText;
    @BindView(R.id.background_view) public View mBackgroundView;
    @BindView(R.id.channel_name) public TextView mChannelNamtText;

    public EpgChannelView(Context context) {
        // Constructor for code-only use; null attributes mean no XML attributes are applied.
        super(context, null);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_epg_channel, this));
    }
}
