package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Gives pressed feedback by swapping the background for the duration of the touch.
 */
final class RemindsTouchListener implements View.OnTouchListener {  
    RemindsTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View arg0, MotionEvent arg1) {
    	// The down and move actions show the pressed background; up, cancel and outside actions
    	// restore the normal one.
    	if (arg1.getAction() == MotionEvent.ACTION_DOWN || arg1.getAction() == MotionEvent.ACTION_MOVE) {
    		arg0.setBackgroundResource(R.drawable.bg_corners_clicked);
    	} else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL || arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
    		arg0.setBackgroundResource(R.drawable.new_user_center_header_button_shape_selector);
    	}
    	// Returning false leaves the event unconsumed, so click listeners still fire.
    	return false;
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
