/*
 * Sets the pressed tab background on down or move. Up, cancel and outside leave it in place, so
 * the view keeps the pressed look after release unless other code resets it.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class TabTouchListener2 implements View.OnTouchListener {
	final NewUserCenterMyReviewsActivity activity;

	TabTouchListener2(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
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
		// Only the pressed state changes the background here.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
		}
		// Returning false leaves the event unconsumed, so the tab's click handling still runs.
		return false;
	}
}
