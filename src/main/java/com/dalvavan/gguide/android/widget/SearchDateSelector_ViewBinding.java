/*
 * Looks up the three views by id in source and assigns them to the matching public fields of the
 * target. A missing view makes the required lookup fail with an error naming the field.
 */
package com.dalvavan.gguide.android.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class SearchDateSelector_ViewBinding implements Unbinder {
    @UiThread
    public SearchDateSelector_ViewBinding(SearchDateSelector target, View source) {
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
        target.mNumPickerDate = Utils.findRequiredViewAsType(source, R.id.numPickerDate, "field 'mNumPickerDate'", MyNumberPicker.class);
        target.mDecideButton = Utils.findRequiredViewAsType(source, R.id.decideButton, "field 'mDecideButton'", Button.class);
    }

    /**
     * Does nothing, so the target keeps its view references.
     */
    @Override
    public void unbind() {
    }
}
