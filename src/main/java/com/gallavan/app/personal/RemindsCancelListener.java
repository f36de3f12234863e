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
		// Goes back, then calls the activity's own access method as a second step.
		this.activity.onBackPressed();
		ListMyRemindsActivity.access$2100(activity);
	}
}
