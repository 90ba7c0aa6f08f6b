/*
 * Shows a VOD frame as a vertical list. The constructor inflates the layout and configures the
 * RecyclerView once, and setVods later installs a fresh EventVodAdapter and the frame title.
 * setVods must come after construction and may be called again; each call replaces the adapter
 * held in the public adapter field.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.model.event.EbisEventVods;

import app.ui.adapter2.VodActionListener;
import app.ui.adapter2.EventVodAdapter;

/**
 * 多様なパターンのVOD枠を表示するためのViewです。
 *
 */
public class VodContentView extends LinearLayout {

    public Context context;
    public EventVodAdapter adapter;

    @BindView(R.id.vod_recycler)
    public RecyclerView vodRecyclerView;

    @BindView(R.id.vod_frame_title)
    public TextView vodEventFrameTitle;


    public VodContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vods_content, this);
        ButterKnife.bind(this, view);

        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change,
        // which is correct only while the list's bounds do not depend on its items.
        vodRecyclerView.setHasFixedSize(true);
        // A LinearLayoutManager built from just a context lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        vodRecyclerView.setLayoutManager(layoutManager);

        // The cast expects the RecyclerView to still carry its default animator; a null or
        // different animator would fail here.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) vodRecyclerView.getItemAnimator();
        // Turning off change animations stops items from cross-fading when a notifyItemChanged
        // call rebinds them.
        defaultItemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * VODデータをセットします。
     *
     * @param   vods           VOD情報
     * @param   listener       VODと連携したActionListenerです。
     */
    public void setVods(EbisEventVods vods, boolean isSubscribed, boolean isPurchased, VodActionListener listener) {
        adapter = new EventVodAdapter(vods, isSubscribed, isPurchased, context, vodRecyclerView, listener);
        vodRecyclerView.setAdapter(adapter);

        // フレームタイトルが空でない時のみ表示させる
        String frameTitle = vods.get(0).getVodFrameTitle();
        // vods must hold at least one entry, since the title comes from the first; when that title
        // is empty the text view keeps whatever text it already had.
        if (!frameTitle.isEmpty()) {
            vodEventFrameTitle.setText(frameTitle);
        }
    }
}
