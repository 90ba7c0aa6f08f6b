/*
 * Assigns an EventBannerView's only bound field, the banner RecyclerView, by id under source;
 * ButterKnife throws, naming the field, if the id is missing or holds another view type.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EventBannerView_ViewBinding implements Unbinder {
    @UiThread
    public EventBannerView_ViewBinding(EventBannerView target, View source) {
        target.mBannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.banner_recycler, "field 'mBannerRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
