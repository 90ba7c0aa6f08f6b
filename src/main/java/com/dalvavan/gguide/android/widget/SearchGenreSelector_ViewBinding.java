/*
 * Looks up the background view, both genre pickers and the decide button by id in source, and
 * assigns them to the target's public fields. A missing view makes the required lookup fail with
 * an error naming the field.
 */
package com.dalvavan.gguide.android.widget;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ipg.gguide.dcm_app.android.R;

public class SearchGenreSelector_ViewBinding implements Unbinder {
    @UiThread
    public SearchGenreSelector_ViewBinding(SearchGenreSelector target, View source) {
        target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
        target.mMainGenrePicker = Utils.findRequiredViewAsType(source, R.id.numPickerGenre, "field 'mMainGenrePicker'", MyNumberPicker.class);
        target.mSubGenrePicker = Utils.findRequiredViewAsType(source, R.id.numPickerSubGenre, "field 'mSubGenrePicker'", MyNumberPicker.class);
        target.mDecideButton = Utils.findRequiredViewAsType(source, R.id.decideButton, "field 'mDecideButton'", Button.class);
    }

    /**
     * Does nothing, so the target keeps all four view references.
     */
    @Override
    public void unbind() {
    }
}
