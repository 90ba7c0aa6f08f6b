/*
 * Inflates the event-detail error layout into this LinearLayout and puts an empty click listener
 * on it.
 */
package jp.co.miletro.ggm.android.widget.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ipg.gguide.dcm_app.android.R;

public class EventErrorView extends LinearLayout {

    public EventErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_event_detail_error, this);


        //エラーView上のクリックを消費する
        view.setOnClickListener(new OnClickListener() {
            // An empty body is enough, because setting any listener makes the view clickable, and
            // that is what lets it take the tap.
            @Override
            public void onClick(View v) {
            }
        });
    }
}
