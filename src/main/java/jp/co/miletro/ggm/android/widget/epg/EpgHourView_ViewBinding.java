/*
 * Fills an EpgHourView's two bound fields by id lookup under source; ButterKnife's required
 * lookups throw, naming the field, when an id is absent or the view has the wrong type.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class EpgHourView_ViewBinding implements Unbinder {
    @UiThread
    public EpgHourView_ViewBinding(EpgHourView target, View source) {
        target.mLetterText = Utils.findRequiredViewAsType(source, R.id.letter_text, "field 'mLetterText'", TextView.class);
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
    }

    @Override
    public void unbind() {
    }
}
