/*
 * Number picker value-change listener built from a date selector; the constructor keeps no
 * reference and the callback does nothing.
 */
package app.search.ui;

import android.widget.NumberPicker;

import com.dalvavan.gguide.android.widget.SearchDateSelector;

public class DateChangeListener implements NumberPicker.OnValueChangeListener {

    public DateChangeListener(SearchDateSelector searchDateSelector) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
