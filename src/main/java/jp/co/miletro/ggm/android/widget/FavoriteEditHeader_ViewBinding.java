/*
 * Fills FavoriteEditHeader's close button and title fields from their views by id when
 * ButterKnife.bind runs for that header.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class FavoriteEditHeader_ViewBinding implements Unbinder {
    @UiThread
    public FavoriteEditHeader_ViewBinding(FavoriteEditHeader target, View view) {
        // Each lookup throws if its id is missing or the view is not a TextView.
        target.editCloseButton = Utils.findRequiredViewAsType(view, R.id.editCloseButton, "field 'editCloseButton'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
