/*
 * Fills FavoriteHeader's edit button, title and broadcast-settings icon fields from their views by
 * id when ButterKnife.bind runs for a header.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class FavoriteHeader_ViewBinding implements Unbinder {
    @UiThread
    public FavoriteHeader_ViewBinding(FavoriteHeader header, View view) {
        header.editView = Utils.findRequiredViewAsType(view, R.id.editbutton, "field 'editView'", TextView.class);
        header.titleText = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleText'", TextView.class);
        // The settings icon must be an ImageView; a wrong type or a missing id throws during
        // binding.
        header.favBroadCastIcon = Utils.findRequiredViewAsType(view, R.id.favorite_broadcast_settings, "field 'favBroadCastIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
