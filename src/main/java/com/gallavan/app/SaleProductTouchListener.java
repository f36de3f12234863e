package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

/**
 * Swaps the search header background between pressed and normal on touch.
 */
final class SaleProductTouchListener implements View.OnTouchListener {

	final NewSaleProductActivity activity;

	SaleProductTouchListener(final NewSaleProductActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {

		if (event.getAction() == 0 || event.getAction() == 2) {
			v.setBackgroundResource(R.drawable.product_header_search_pressed);
		} else if ((event.getAction() == 3)
				|| (event.getAction() == 4)
				|| (event.getAction() == 1)) {
			v.setBackgroundResource(R.drawable.product_header_search);
		}

		// Returning false keeps the normal click handling.
		return false;
	}
}
