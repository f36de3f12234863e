/*
 * When the progress dialog is cancelled, sets pending and goes back, so PriceOffResultRunnable
 * skips showing the loaded result.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class PriceOffCancelListener implements DialogInterface.OnCancelListener {
	final PriceOffListActivity activity;
	
	PriceOffCancelListener(final PriceOffListActivity activity){
		this.activity = activity;
	}
	
	// 进度条点取消回调函数
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// 停止加载
		activity.pending = true;
		activity.onBackPressed();
	}

}
