/*
 * Cancelling the dialog it is attached to just backs out of HisScanActivity through onBackPressed.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 扫描历史对话框取消监听器,取消时返回
 *
 */
final class HisScanCancelListener implements DialogInterface.OnCancelListener {
	final HisScanActivity activity;
	
	HisScanCancelListener(HisScanActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
		
	}

}
