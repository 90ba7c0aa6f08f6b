package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import jp.co.miletro.ggm.android.activity.EpgActivity;

/**
 *
 * A simple class to capture touch input and consume it
 */
public class ConsumeTouchListener implements View.OnTouchListener {

  public ConsumeTouchListener(EpgActivity activity) {

  }

  /**
   * Returning true marks every touch as handled; the activity argument is not kept.
   */
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }
}
