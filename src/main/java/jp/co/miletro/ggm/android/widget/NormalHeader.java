/*
 * A header view with a back button and a title, inflated from its own layout and bound through
 * ButterKnife. A back tap is routed to the activity held by the registered HeaderActionListener,
 * which must be a NormalHeaderCallback.
 */
package jp.co.miletro.ggm.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;

import app.ui.handler.NormalHeaderCallback;

public class NormalHeader extends RelativeLayout {
    //Field
    @BindView(R.id.back_button)
    public Button mBackButton;
    @BindView(R.id.title_text)
    public TextView mTitleText;

    //Constructor
    public NormalHeader(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        //초기 레이아웃 표시
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.layout_normal_header, this);
        // Binding has to happen before the listener is attached on the next line, otherwise
        // mBackButton would still be null.
        ButterKnife.bind(this, view);

        mBackButton.setOnClickListener(backClickListener);
    }

    //Getter
    public String getTitle() {
        return mTitleText.getText().toString();
    }

    //Setter
    public void setOnHeaderActionListener(HeaderActionListener listener) {
        actionListener = listener;
    }

    public void setTitle(String title) {
        // A null title is shown as an empty string rather than passed to setText.
        String emptyTitle = "";
        if (title != null) {
            emptyTitle = title;
        }
        mTitleText.setText(emptyTitle);
    }

    //Action listener
    public View.OnClickListener backClickListener = view -> {
            // With no listener registered, the back button does nothing; otherwise the listener is
            // cast to NormalHeaderCallback and its activity is closed.
            if (NormalHeader.this.actionListener != null) {
                ((NormalHeaderCallback) NormalHeader.this.actionListener).activity.closeActivity();
            }
    };

    public HeaderActionListener actionListener;

    public interface HeaderActionListener { }
}
