/*
 * Switches a tab view to its pressed background on down or move and changes nothing on release.
 * Unlike TabTouchListener, the pressed background therefore stays after the finger lifts.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class TabPressTouchListener implements View.OnTouchListener {   
    TabPressTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // the pressed background is left in place on release
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
