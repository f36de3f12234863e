/*
 * Gives a view pressed feedback: ACTION_DOWN and ACTION_MOVE show the pressed spinner background,
 * ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE restore the normal one, and other actions leave it
 * unchanged.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class PriceOffHighlightTouchListener implements View.OnTouchListener {

	final NewPriceOffActivity activity;

	PriceOffHighlightTouchListener(final NewPriceOffActivity paramActivity) {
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
		
		// False lets the view's own touch handling run after the background swap.
		return false;
	}
}
