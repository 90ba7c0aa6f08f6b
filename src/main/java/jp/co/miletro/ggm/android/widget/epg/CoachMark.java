/*
 * Hint overlay: the constructor inflates layout_coach_mark into this layout. On finger lift,
 * touchListener hides the overlay, stores a dismissed flag in private preferences and, when a
 * listener is present, has EpgActivity recompute ad visibility.
 */
package jp.co.miletro.ggm.android.widget.epg;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ipg.gguide.dcm_app.android.R;

import jp.co.miletro.ggm.android.activity.EpgActivity;

public class CoachMark extends RelativeLayout {

    // DECLARATION

    public Context context;
    /**
     * Holds what inflate returns when given this as root, and Android returns that root. So
     * markView is this CoachMark, and hiding it hides the whole overlay.
     */
    public View markView;
    public CoachMarkListener listener;

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                markView.setVisibility(View.GONE);

                SharedPreferences preferences = context.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the flag is stored before the ad update below
                // runs.
                preferences.edit().putBoolean("uiej.android.epg.coachmark_v6", true).commit();

                if (listener != null) {
                    // The cast assumes the listener is the EPG's app.ui.listeners.CoachMarkListener;
                    // any other implementation throws ClassCastException here.
                    EpgActivity.updateAdVisibility(((app.ui.listeners.CoachMarkListener) listener).outer.activity);
                }
            }
            // Returning true consumes every touch, including downs and moves, so touches on the
            // overlay never reach views beneath it.
            return true;
        }
    };

    // CONSTRUCTOR

    public CoachMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        markView = inflater.inflate(R.layout.layout_coach_mark, this);
    }

    public interface CoachMarkListener {

    }
}
