/*
 * Fills FavoriteUrgeNoticeHeader's background, cancel, title and description fields from their
 * views by id when ButterKnife.bind runs for that header.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class FavoriteUrgeNoticeHeader_ViewBinding implements Unbinder {
    @UiThread
    public FavoriteUrgeNoticeHeader_ViewBinding(FavoriteUrgeNoticeHeader target, View view) {
        // Fetched as a plain View with findRequiredView, so any view class is accepted as long as
        // the id exists.
        target.backgroundView = Utils.findRequiredView(view, R.id.favorite_urge_background_view, "field 'backgroundView'");
        // This lookup and the next two also check the view class and throw on a mismatch.
        target.cancelButton = Utils.findRequiredViewAsType(view, R.id.favorite_urge_cancel, "field 'cancelButton'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(view, R.id.favorite_urge_title, "field 'titleView'", TextView.class);
        target.messageView = Utils.findRequiredViewAsType(view, R.id.favorite_urge_description, "field 'messageView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
