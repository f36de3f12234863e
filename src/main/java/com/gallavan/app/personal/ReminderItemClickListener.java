/*
 * Handles the item menu for one reminder. Only index 0, delete, does anything, and only when the
 * network check passes, by asking for confirmation. Confirming passes this listener, the reminder
 * and its position to DeleteConfirmListener. The cancel button has no listener and just closes the
 * dialog.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;

/**
 * 提醒条目操作菜单的点击处理，第一项为删除提醒
 */
final class ReminderItemClickListener implements DialogInterface.OnClickListener {
	final ListMyRemindsActivity activity;
	private final MediaItem remind;
	private final int position;

	ReminderItemClickListener(ListMyRemindsActivity paramListMyRemindsActivity, MediaItem paramMediaItem, int index) {
		this.activity = paramListMyRemindsActivity;
		this.remind = paramMediaItem;
		this.position = index;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int index) {
		switch (index) {
		case 0:
			if (AppUtils.checkNetwork(this.activity)) {
				new AlertDialog.Builder(this.activity)
						.setTitle("确定删除提醒?")
						.setPositiveButton("确定", new DeleteConfirmListener(this, remind, position))
						.setNegativeButton("取消", null).show();
				break;
			}
		}
	}
}
