/*
 * On cancelling the progress dialog, sets the activity's loading flag and then goes back, as the
 * back key would.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class SaleProductCancelListener implements DialogInterface.OnCancelListener {
	final SaleProductListActivity activity;
	
	SaleProductCancelListener(final SaleProductListActivity activity){
		this.activity = activity;
	}
	
	// 进度条点取消回调函数
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// 停止加载
		activity.loading = true;
		activity.onBackPressed();
	}

}
