/*
 * Inflates the banner layout into itself and prepares its RecyclerView with a vertical linear
 * layout manager; no adapter is set here, so the list shows nothing until one is attached to
 * mBannerRecyclerView.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

/**
 * イベント詳細画面のバナー表示領域
 */
public class EventBannerView extends LinearLayout {

    @BindView(R.id.banner_recycler)
    public RecyclerView mBannerRecyclerView;

    public Context context;

    public EventBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_event_banner, this);
        ButterKnife.bind(this, rootView);

        // Declares that adapter content changes never change the RecyclerView's own size, which
        // lets it skip a full relayout when items change.
        mBannerRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lay = new LinearLayoutManager(context);
        mBannerRecyclerView.setLayoutManager(lay);
    }
}
