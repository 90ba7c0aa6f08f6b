/*
 * Looks up the required program_title TextView, checks the target for null, and then always
 * throws. FavoriteDialogFragment has no field to receive the view, so every bind of that fragment
 * through this class ends in an exception.
 */
package jp.co.miletro.ggm.android.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

import java.util.Objects;

public class FavoriteDialogFragment_ViewBinding implements Unbinder {

    @UiThread
    public FavoriteDialogFragment_ViewBinding(FavoriteDialogFragment target, View source) {
        // Throws first if program_title is missing or is not a TextView. The found view is never
        // stored.
        TextView programTitleText = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'mProgramTitleText'", TextView.class);
        // A null target throws a NullPointerException here, before the throw below.
        Objects.requireNonNull(target);
        // バインド先のフィールドがないため例外を送出する
        throw null;
    }

    @Override
    public void unbind() {
    }

}
