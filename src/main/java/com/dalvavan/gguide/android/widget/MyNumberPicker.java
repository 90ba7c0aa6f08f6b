/*
 * Overrides the three addView overloads so that each child is passed to adjustTextSize after being
 * added. EditText children are then resized from the font_size_default_13sp dimension.
 */
package com.dalvavan.gguide.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ipg.gguide.dcm_app.android.R;

/**
 * 入力欄の文字サイズを <code>font_size_default_13sp</code> のサイズに
 * 明示的に変更する
 */
public class MyNumberPicker extends NumberPicker {

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void adjustTextSize(View child) {
        if (child instanceof EditText) {
            // getDimension returns pixels, and dividing by density turns them back into a number
            // for setTextSize, which reads plain floats as sp. For example, 13sp at density 2 and
            // font scale 1 gives 26px, then 26/2 = 13. The int cast drops any fraction.
            float scale = getResources().getDisplayMetrics().density;
            float spTextSize = getResources().getDimension(R.dimen.font_size_default_13sp);
            ((EditText) child).setTextSize((int) (spTextSize / scale));
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        adjustTextSize(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        adjustTextSize(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        adjustTextSize(child);
    }
}
