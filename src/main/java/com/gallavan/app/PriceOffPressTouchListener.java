/*
 * Switches a touched view to the pressed spinner background on down or move, and back to the
 * normal one on up, cancel or outside, ignoring every other action.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class PriceOffPressTouchListener implements View.OnTouchListener {

	final NewPriceOffActivity activity;

	PriceOffPressTouchListener(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundResource(R.drawable.product_spinner_pressed);
		} else if ((event.getAction() == MotionEvent.ACTION_CANCEL)
				|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
			v.setBackgroundResource(R.drawable.product_spinner);
		}
		
		// The touch is not consumed, so clicks and spinner opening still reach the view.
		return false;
	}
}
