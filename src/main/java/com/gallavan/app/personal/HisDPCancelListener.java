/*
 * Cancel handler for the dialog that loads this user's shared items: backing out of that dialog
 * also leaves the page.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 加载该用户分享的对话框按回退销毁当前页面
 */
final class HisDPCancelListener implements DialogInterface.OnCancelListener {
	final HisDPActivity activity;

	HisDPCancelListener(HisDPActivity paramHisDPActivity) {
		this.activity = paramHisDPActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
	}
}
