/*
 * Touch feedback for the category spinner: swaps between the pressed and normal spinner
 * backgrounds, and while the activity's tabsReady flag is false, shows a short toast on press and
 * drops the pressed look.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

final class PriceOffCategoryTouchListener implements View.OnTouchListener {

	final NewPriceOffActivity activity;

	PriceOffCategoryTouchListener(final NewPriceOffActivity paramActivity) {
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

		// 商品分类未就绪时，提示先选择商品分类
		if (event.getAction() == MotionEvent.ACTION_DOWN && !activity.tabsReady) {
			// This check runs after the pressed background is set, so the reset below wins and a
			// press before tabsReady leaves no pressed look.
			Toast.makeText(activity, "请先选择商品分类",
					Toast.LENGTH_SHORT).show();
			v.setBackgroundResource(R.drawable.product_spinner);
		}

		// Returning false leaves the event unconsumed, so the spinner still handles the touch
		// itself.
		return false;
	}
}
