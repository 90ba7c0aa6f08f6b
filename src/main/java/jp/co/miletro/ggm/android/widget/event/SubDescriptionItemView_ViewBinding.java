/*
 * Looks up the expandable container, title and note views of a SubDescriptionItemView by id and
 * stores them in its public fields; unbind releases those references. Each lookup checks the
 * view's class, so a layout change that swaps a widget type fails at bind time rather than at
 * first use.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.widget.SelectableTextView;

import net.cachapa.expandablelayout.ExpandableLayout;

public class SubDescriptionItemView_ViewBinding implements Unbinder {

    private SubDescriptionItemView target;

    @UiThread
    public SubDescriptionItemView_ViewBinding(SubDescriptionItemView target, View source) {
        this.target = target;

        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout,
                "field 'mExpandableLayout'",
                ExpandableLayout.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.description_title,
                "field 'mTitleText'", SelectableTextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_note,
                "field 'mDescriptionText'",
                SelectableTextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and nulling the field before clearing makes unbind
        // single-use: a second call sees null and throws IllegalStateException.
        SubDescriptionItemView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mExpandableLayout = null;
        target.mTitleText = null;
        target.mDescriptionText = null;
    }

}
