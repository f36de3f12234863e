package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Gives tab pressed feedback that is not undone on release, so the tab keeps the pressed look.
 */
final class TabPressTouchListener implements View.OnTouchListener {   
    TabPressTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View arg0, MotionEvent arg1) {
        // Only the down and move actions change the background; later actions leave it as is.
        if (arg1.getAction() == MotionEvent.ACTION_DOWN || arg1.getAction() == MotionEvent.ACTION_MOVE) {
            arg0.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
        } else if (arg1.getAction() == MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL || arg1.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // the pressed background is left in place on release
        }
        // Returning false leaves the event unconsumed, so click handling still runs.
        return false;
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
