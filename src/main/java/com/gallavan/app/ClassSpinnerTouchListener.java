/*
 * Gives the touched view its pressed or normal background as a touch goes down, moves, lifts, is
 * cancelled or leaves. On a touch down while no category is chosen, it shows a short hint toast
 * and puts the normal background back at once. It returns false so the view still gets the event.
 */
package com.gallavan.app;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

final class ClassSpinnerTouchListener implements View.OnTouchListener {
	final NewSaleProductActivity activity;
	
	ClassSpinnerTouchListener(final NewSaleProductActivity activity){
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
		if (e.getAction() == MotionEvent.ACTION_DOWN){
			if (!activity.categorySelected){
				final Toast toast1 = Toast.makeText(activity, "请先选择商品分类", Toast.LENGTH_SHORT);
				toast1.show();
				v.setBackgroundResource(R.drawable.product_spinner);
			}
		}
		return false;
	}
}
