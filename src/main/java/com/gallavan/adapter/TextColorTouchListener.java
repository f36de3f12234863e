/*
 * Changes a given TextView's color while its row is touched: down and move set the pressed color,
 * and up, cancel and outside set the resting color. Other actions leave the color alone. onTouch
 * always returns false, so the event is not consumed and the view's click listener still runs.
 */
package com.gallavan.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class TextColorTouchListener implements View.OnTouchListener {
    final AllReviewAdapter outerAdapter;
    private final TextView textView;

    TextColorTouchListener(AllReviewAdapter allReviewAdapter, TextView textView) {
        this.outerAdapter = allReviewAdapter;
        // The TextView to recolor, separate from the view that receives the touch.
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            textView.setTextColor(Color.parseColor("#555555"));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_UP) {
            textView.setTextColor(Color.parseColor("#338AE2"));
        }
        // Returning false lets the event continue to the view's click handling.
        return false;
    }
}
