package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Same pressed and normal background swap as the highlight listener.
 */
final class PriceOffPressTouchListener implements View.OnTouchListener {

	final NewPriceOffActivity activity;

	PriceOffPressTouchListener(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		
		if (event.getAction() == 0 || event.getAction() == 2) {
			v.setBackgroundResource(R.drawable.product_spinner_pressed);
		} else if ((event.getAction() == 3)
				|| (event.getAction() == 4)
				|| (event.getAction() == 1)) {
			v.setBackgroundResource(R.drawable.product_spinner);
		}
		
		// Returning false leaves click handling to the view.
		return false;
	}
}
