/*
 * Switches the brand spinner between its pressed and normal backgrounds as a touch goes down,
 * moves, lifts, is cancelled or leaves. It returns false so the spinner still handles the touch
 * itself.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;

import dsji.fgpfgg.gdf.R;

final class BrandSpinnerTouchListener implements View.OnTouchListener {
	final NewSaleProductActivity activity;
	
	BrandSpinnerTouchListener(final NewSaleProductActivity activity){
		this.activity = activity;
	}
	
	// 下拉框按动回调函数
	@Override	
	public final boolean onTouch(final View v, final MotionEvent e) {
		final int action = e.getAction();
		if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE){
			v.setBackgroundResource(R.drawable.product_spinner_pressed);
		}else if(action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE || action == MotionEvent.ACTION_UP){
			v.setBackgroundResource(R.drawable.product_spinner);
		}
		return false;
	}
}
