/*
 * Shows the outcome of SubmitBarcodeThread on the handler's thread: it closes the progress dialog
 * and, unless the activity is already marked submitted, shows a dialog or a toast.
 */
package com.gallavan.app;

import android.app.AlertDialog;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

final class SubmitBarcodeResultRunnable implements Runnable {
	
	final SubmitBarcodeThread thread;

	/**
	 * 初始化提交结果
	 * */
	SubmitBarcodeResultRunnable(SubmitBarcodeThread pthread) {
		this.thread = pthread;
	}

	public final void run() {
		this.thread.activity.progressDialog.dismiss();

		if (!this.thread.activity.submitted) {
			// pendingCancel holds WebApi.submitBarcode's result: true gives a dialog whose button
			// finishes the activity, and false gives a long toast.
			if (this.thread.activity.pendingCancel) {
	
				AlertDialog.Builder builder = new AlertDialog.Builder(this.thread.activity)
						.setIcon(R.drawable.icon48)
						.setTitle(
								"\u5DF2\u63D0\u4EA4\u6210\u529F")
						.setMessage(
								"\u611F\u8C22\u60A8\u5BF9\u6211\u4EEC\u7684\u652F\u6301")
						.setPositiveButton("\u5173\u95ED",
								new SubmitBarcodeDialogClickListener(this));
				builder.show();
			} else {
				Toast
						.makeText(
								this.thread.activity,
								"\u63D0\u4EA4\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5",
								Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
