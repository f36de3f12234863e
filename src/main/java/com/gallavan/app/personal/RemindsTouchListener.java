/*
 * Touch highlight for the remind button area: the clicked background shows while pressed or
 * moving, and the header button selector returns on up, cancel or outside.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class RemindsTouchListener implements View.OnTouchListener {  
    RemindsTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View v, MotionEvent motionEvent) {
    	if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
    		v.setBackgroundResource(R.drawable.bg_corners_clicked);
    	} else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
    		v.setBackgroundResource(R.drawable.new_user_center_header_button_shape_selector);
    	}
    	// The listener does not consume the event, so the view's own click handling proceeds as
    	// usual.
    	return false;
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
