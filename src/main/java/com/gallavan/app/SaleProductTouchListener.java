/*
 * Swaps a view between the pressed and normal search-header backgrounds as touch actions arrive:
 * pressed on down and move, normal on up, cancel and outside.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class SaleProductTouchListener implements View.OnTouchListener {

	final NewSaleProductActivity activity;

	SaleProductTouchListener(final NewSaleProductActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundResource(R.drawable.product_header_search_pressed);
		} else if ((event.getAction() == MotionEvent.ACTION_CANCEL)
				|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
			v.setBackgroundResource(R.drawable.product_header_search);
		}

		// Returning false keeps the view's own click handling working after the background change.
		return false;
	}
}
