/*
 * Follows page-load progress for DPBigPicActivity. While the activity's loading flag is set, each
 * progress update shows a cancelable progress dialog, and cancelling it finishes the activity
 * through ProgressCancelListener. At 100 percent the dialog is dismissed.
 */
package com.gallavan.app;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BigPicChromeClient extends WebChromeClient {
	final DPBigPicActivity activity;

	BigPicChromeClient(DPBigPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (activity.loading) {
			activity.progressDialog = ProgressDialog.show(
					activity, null, "正在加载图片", true, true);
			activity.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
		}
		DPBigPicActivity.access$300(activity);
		if (progress == 100) {
			// Dismisses whichever dialog progressDialog holds at that moment.
			activity.progressDialog.dismiss();
		}
	}
}
