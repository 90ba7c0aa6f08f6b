/*
 * Connects VodImageContentView's image and play-icon fields to the inflated layout's ImageViews
 * and releases them on unbind, which may be called only once.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class VodImageContentView_ViewBinding implements Unbinder {

    private VodImageContentView target;

    @UiThread
    public VodImageContentView_ViewBinding(VodImageContentView target, View source) {
        this.target = target;

        // Both lookups require ImageView instances, so the layout must declare these ids as
        // ImageView or a subclass.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.vod_image, "field 'imageView'", ImageView.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        VodImageContentView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.imageView = null;
        target.playIcon = null;
    }

}
