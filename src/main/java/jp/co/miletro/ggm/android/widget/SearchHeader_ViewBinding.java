/*
 * Binds SearchHeader's mSearchEdit field to its EditText by resource ID. A missing view or a wrong
 * type raises an error naming the field, and unbind changes nothing.
 */
package jp.co.miletro.ggm.android.widget;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ipg.gguide.dcm_app.android.R;

import butterknife.internal.Utils;

public class SearchHeader_ViewBinding implements Unbinder {
    @UiThread
    public SearchHeader_ViewBinding(SearchHeader target, View source) {
        target.mSearchEdit = Utils.findRequiredViewAsType(
                source,
                R.id.searchEdit,
                "field 'mSearchEdit'",
                EditText.class
        );
    }

    @Override
    public void unbind() {
    }
}
