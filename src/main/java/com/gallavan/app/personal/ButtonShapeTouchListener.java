/*
 * Gives a header button pressed feedback. Down and move switch its background to the clicked
 * shape, while up, cancel and outside restore the selector shape.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class ButtonShapeTouchListener implements View.OnTouchListener {
  final NewUserCenterMyReviewsActivity activity;

  ButtonShapeTouchListener(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
    this.activity = newUserCenterMyReviewsActivity;
  }

  /**
   * (non-Javadoc)
   * 
   * @see android.view.View.OnTouchListener#onTouch(android.view.View,
   *      android.view.MotionEvent)
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN
            || event.getAction() == MotionEvent.ACTION_MOVE) {
      // Move counts as pressed, so the highlight stays while the finger slides, until up or cancel
      // arrives.
      v.setBackgroundResource(R.drawable.bg_corners_clicked);
    } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL
            || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
      v.setBackgroundResource(R.drawable.new_user_center_header_button_shape_selector);
    }
    // Returning false leaves the event unconsumed, so the view's own click handling still runs
    // after the background change.
    return false;
  }
}
