/*
 * A search header wrapping a single EditText, inflated and bound through ButterKnife, that reports
 * touches and submits to a SearchActionListener. A styled boolean attribute, on by default,
 * chooses between normal editing and a selectable raw-text mode. The host reads and writes the
 * query through the getter and setter.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.config.ResourceIds;

public class SearchHeader extends LinearLayout {
    //Field
    @BindView(R.id.searchEdit)
    public EditText mSearchEdit;

    //Constructor
    public SearchHeader(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        //초기 레이아웃 표시
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.layout_search_header, this);
        ButterKnife.bind(this, view);

        // ResourceIds.SEARCH_HEADER_ATTRS supplies the attribute set, and index 0 is the boolean
        // read below.
        TypedArray attrArray = ctx.obtainStyledAttributes(attrs, ResourceIds.SEARCH_HEADER_ATTRS);
        if (attrArray != null) {
            // The default is true, so without the attribute the field keeps its normal input type;
            // only an explicit false switches it to raw text input with selectable text.
            boolean async = attrArray.getBoolean(0, true);
            if (!async) {
                mSearchEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
                mSearchEdit.setTextIsSelectable(true);
            }
        }
        mSearchEdit.setOnTouchListener(touchListener);
        mSearchEdit.setOnEditorActionListener(editorActionListener);
    }

    //Getter
    public String getQueryString() {
        String str = mSearchEdit.getText().toString();
        return str;
    }

    //Setter
    public void setOnHeaderActionListener(SearchActionListener listener) {
        actionListener = listener;
    }

    public void setQueryString(String queryStr) {
        mSearchEdit.setText(queryStr);
    }

    //Action listener
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent intentType) {
            // Action 0 is MotionEvent.ACTION_DOWN, so the listener fires once per touch rather
            // than on every move or up event.
            if (intentType.getAction() == 0 && actionListener != null) {
                actionListener.onSearchTouched();
            }
            // Returning false lets the EditText still handle the touch itself, so focus and cursor
            // placement keep working.
            return false;
        }
    };

    public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Submits on the keyboard's search action, or on the key-up of a hardware key event,
            // so a single Enter press submits once rather than on both down and up.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getAction() == KeyEvent.ACTION_UP)) {
                if (actionListener != null) {
                    actionListener.onSearchSubmit();
                }
            }
            // Every editor action is reported as handled, including ones that did not submit.
            return true;
        }
    };

    public SearchActionListener actionListener;

    public interface SearchActionListener {
        void onSearchTouched();

        void onSearchSubmit();
    }
}
