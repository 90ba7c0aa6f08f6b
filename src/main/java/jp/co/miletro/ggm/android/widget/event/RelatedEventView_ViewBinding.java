/*
 * Binds a RelatedEventView's title text and recycler fields to views found in an inflated layout,
 * and clears them again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class RelatedEventView_ViewBinding implements Unbinder {

    private RelatedEventView target;

    @UiThread
    public RelatedEventView_ViewBinding(RelatedEventView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mRelatedTitleText = Utils.findRequiredViewAsType(source, R.id.related_title, "field 'mRelatedTitleText'",
                TextView.class);
        target.mRelatedRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_recycler,
                "field 'mRelatedRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RelatedEventView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRelatedTitleText = null;
        target.mRelatedRecyclerView = null;
    }

}
