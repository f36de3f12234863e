/*
 * Gives a tab view press feedback: the pressed background shows on down or move, and the normal
 * tab background returns on up, cancel or outside.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class TabTouchListener implements View.OnTouchListener {
    TabTouchListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            v.setBackgroundResource(R.drawable.user_center_tab_background);
        }
        // false means the touch is not consumed; the view still handles it and can fire its click
        // listener.
        return false;
    }

    final NewUserCenterMyCollectsActivity activity;
}
