/*
 * Assigns the border, title and description fields of TalentDescriptionItemView from the inflated
 * row. ButterKnife.bind runs this constructor.
 */
package jp.co.miletro.ggm.android.widget.talent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class TalentDescriptionItemView_ViewBinding implements Unbinder {

    @UiThread
    public TalentDescriptionItemView_ViewBinding(TalentDescriptionItemView target, View source) {
        // The border is looked up without a cast because its field is a plain View.
        target.mBorderView = Utils.findRequiredView(source, R.id.border_view, "field 'mBorderView'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
