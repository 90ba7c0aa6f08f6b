/*
 * Binds NormalHeader's back button and title fields to their views by resource ID.
 * findRequiredViewAsType fails with an error naming the field if a view is missing or has the
 * wrong type. unbind leaves both fields set.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class NormalHeader_ViewBinding implements Unbinder {
    @UiThread
    public NormalHeader_ViewBinding(NormalHeader target, View source) {
        target.mBackButton = Utils.findRequiredViewAsType(
                source,
                R.id.back_button,
                "field 'mBackButton'",
                Button.class
        );
        target.mTitleText = Utils.findRequiredViewAsType(
                source,
                com.ipg.gguide.dcm_app.android.R.id.title_text,
                "field 'mTitleText'",
                TextView.class
        );
    }

    @Override
    public void unbind() {
    }
}
