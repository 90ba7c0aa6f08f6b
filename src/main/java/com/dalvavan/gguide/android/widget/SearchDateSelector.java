/*
 * A date picker overlay. The decide button reads the picker position and maps it to a date in
 * dateList, or to no date. It then writes the result straight into the SearchActivity reached
 * through the listener. Both the decide button and a tap on the background fade the overlay out
 * and hide it. Position 0 means no date, so the picker's displayed values must hold one more entry
 * than dateList, and dateList must be set before the user presses decide.
 */
package com.dalvavan.gguide.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ipg.gguide.dcm_app.android.R;
import com.dalvavan.gguide.android.activity.SearchActivity;

import java.util.Calendar;
import java.util.List;

public class SearchDateSelector extends LinearLayout {

    public interface DateListener {
        void onDateChange(int scrollState);
    }

    @BindView(R.id.background_view)
    public View mBackgroundView;

    @BindView(R.id.numPickerDate)
    public MyNumberPicker mNumPickerDate;

    @BindView(R.id.decideButton)
    public Button mDecideButton;

    /**
     * Must be a SearchActivity.DateSelectListener, because the decide handler casts it to reach
     * the activity.
     */
    public DateListener listener;

    public Context context;

    /**
     * Shifted by one against the picker: picker position n maps to dateList.get(n - 1).
     */
    public List<Calendar> dateList;

    public SearchDateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_date_selector, this);
        // Fills the @BindView fields; they stay null until this call.
        ButterKnife.bind(this, view);

        // Field initializers run before the rest of the constructor body, so both listener fields
        // are already set here.
        mDecideButton.setOnClickListener(decideClickListener);
        mBackgroundView.setOnClickListener(backgroundClickListener);
    }

    /**
     * 日付の選択を適用します。
     */
    public OnClickListener decideClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // hide only starts a 300 ms fade, so the selection below is read and applied right
            // away.
            hide();
            int selectedNumberPosition = mNumPickerDate.getValue();
            String dateNumber = mNumPickerDate.getDisplayedValues()[selectedNumberPosition];
            Calendar selectedDate = null;
            if (selectedNumberPosition == 0) { // 先頭は日付指定なし
                selectedDate = null;
            } else {
                // For example, picker position 2 selects dateList.get(1).
                selectedDate = dateList.get(selectedNumberPosition - 1);
            }

            if (listener != null) {
                // The listener must be a SearchActivity.DateSelectListener; the outer field is the activity
                // whose date and button get updated.
                SearchActivity activity = ((SearchActivity.DateSelectListener) listener).outer;
                activity.mProgramDate = selectedDate;
                if (selectedDate == null) {
                    activity.mDateSelectButton.setText(activity.getString(R.string.date_not_selected));
                } else {
                    // The button shows the picker's own label for the chosen date.
                    activity.mDateSelectButton.setText(dateNumber);
                }
            }
        }
    };

    /**
     * 背景をタップすると選択をキャンセルします。
     */
    public OnClickListener backgroundClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };

    /**
     * Fades only the background view, then hides the whole selector when the fade ends.
     */
    public void hide() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                // Called on the enclosing selector, not on the animated background view.
                setVisibility(View.GONE);
            }
        });
        mBackgroundView.startAnimation(animation);
    }
}
