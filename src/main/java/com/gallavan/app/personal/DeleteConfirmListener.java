/*
 * Runs when the user confirms deleting one reminder. It shows a cancelable wait dialog and stores
 * it in the activity so the result runnable can dismiss it later. It then starts the delete thread
 * with the reminder and the list position passed down from ReminderItemClickListener.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.gallavan.model.MediaItem;

/**
 * 删除提醒确认后弹出等待对话框并开始删除提醒
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ReminderItemClickListener parent;
	private final MediaItem remind;
	private final int position;

	DeleteConfirmListener(ReminderItemClickListener paramReminderItemClickListener, MediaItem paramMediaItem, int index) {
		this.parent = paramReminderItemClickListener;
		this.remind = paramMediaItem;
		this.position = index;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int index) {
		parent.activity.progressDialog = ProgressDialog.show(this.parent.activity, null, "正在删除", true, true);
		parent.activity.progressDialog.setOnCancelListener(new DeleteCancelListener(this));
		new DeleteReminderThread(this, remind, position).start();
	}
}
