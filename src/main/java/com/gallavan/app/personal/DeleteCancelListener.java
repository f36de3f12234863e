/*
 * Cancel handler for the delete wait dialog that does nothing. Backing out only closes the dialog,
 * and the delete thread keeps running and still shows its result.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 删除提醒的等待对话框点击回退键后不影响操作结果
 */
final class DeleteCancelListener implements DialogInterface.OnCancelListener {
	final DeleteConfirmListener parent;

	DeleteCancelListener(DeleteConfirmListener paramDeleteConfirmListener) {
		this.parent = paramDeleteConfirmListener;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface) {
	}
}
