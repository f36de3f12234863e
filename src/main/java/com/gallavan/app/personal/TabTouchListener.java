package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Gives tab pressed feedback by swapping the background, restoring it when the touch ends.
 */
final class TabTouchListener implements View.OnTouchListener {
    TabTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View arg0, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_DOWN || arg1.getAction() == MotionEvent.ACTION_MOVE) {
            // The down and move actions show the pressed background; up, cancel and outside
            // actions restore the normal one.
            arg0.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
        } else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL || arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
            arg0.setBackgroundResource(R.drawable.user_center_tab_background);
        }
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }

    final NewUserCenterMyCollectsActivity activity;
}
