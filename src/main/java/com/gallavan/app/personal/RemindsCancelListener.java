package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 回退关闭当前页面
 */
final class RemindsCancelListener implements DialogInterface.OnCancelListener {
	final ListMyRemindsActivity activity;

	RemindsCancelListener(ListMyRemindsActivity paramListMyRemindsActivity) {
		this.activity = paramListMyRemindsActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Goes back, then marks the list loaded so a late load result is ignored.
		this.activity.onBackPressed();
		activity.listLoaded = true;
	}
}
