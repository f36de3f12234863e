/*
 * Shows the pressed tab background on down and move, and restores the normal tab background on up,
 * cancel and outside.
 */
package com.gallavan.app.personal;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class TabBackgroundTouchListener implements View.OnTouchListener {
	final NewUserCenterMyReviewsActivity activity;

	TabBackgroundTouchListener(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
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
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundResource(R.drawable.user_center_tab_background_pressed);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			v.setBackgroundResource(R.drawable.user_center_tab_background);
		}
		// Returning false leaves the event unconsumed, so the tab's click listener still runs
		// after the background change.
		return false;
	}
}
