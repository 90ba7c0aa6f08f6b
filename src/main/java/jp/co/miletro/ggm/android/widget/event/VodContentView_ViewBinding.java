/*
 * Fills VodContentView's recycler and frame title fields from the inflated layout and nulls them
 * on unbind. The constructor runs inside VodContentView's constructor through ButterKnife.bind,
 * before the RecyclerView is configured there.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class VodContentView_ViewBinding implements Unbinder {

    private VodContentView target;

    @UiThread
    public VodContentView_ViewBinding(VodContentView target, View source) {
        this.target = target;

        target.vodRecyclerView = Utils.findRequiredViewAsType(source, R.id.vod_recycler, "field 'vodRecyclerView'",
                RecyclerView.class);
        target.vodEventFrameTitle = Utils.findRequiredViewAsType(source, R.id.vod_frame_title,
                "field 'vodEventFrameTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VodContentView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing this.target first means a repeated unbind throws instead of silently running
        // again.
        this.target = null;

        target.vodRecyclerView = null;
        target.vodEventFrameTitle = null;
    }

}
