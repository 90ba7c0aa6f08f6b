/*
 * A selectable TextView that, when either selection end is -1, puts the cursor back at position 0
 * instead of passing the invalid range on.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//テキスト選択可能なTextView。選択位置が無効な場合は選択を先頭に戻す
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        setTextIsSelectable(true);
    }

    @Override
    public void onSelectionChanged(int s, int e) {
        if(s==-1 || e==-1){
            CharSequence text = getText();
            // The reset only applies when the text is Spannable, because Selection works only on
            // Spannable text; otherwise the invalid range is dropped.
            if ((text instanceof Spannable)){
                Selection.setSelection((Spannable)text, 0, 0);
            }
        }else{
            super.onSelectionChanged(s, e);
        }
    }
}
