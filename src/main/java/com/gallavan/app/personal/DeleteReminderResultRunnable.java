/*
 * Runs on the UI thread with the delete reply. It first dismisses the wait dialog, reached through
 * the listener chain, and then picks a toast from the reply.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

/**
 * 根据删除提醒请求的返回结果做处理
 */
final class DeleteReminderResultRunnable implements Runnable {
	final DeleteReminderThread parent;
	private final String result;
	private final int position;

	DeleteReminderResultRunnable(DeleteReminderThread paramDeleteReminderThread, String text, int index) {
		this.parent = paramDeleteReminderThread;
		this.result = text;
		this.position = index;
	}

	@Override
	public final void run() {
		parent.parent.parent.activity.progressDialog.dismiss();
		String toShow = "出现未知错误，请重试";
		if (this.result != null) {
			if (result.equals("0")) {
				toShow = "对不起，删除失败，请重试";
			} else if (result.equals("1")) {
				toShow = "删除成功";
				// Only a "1" reply removes the row, at the position captured when the menu opened,
				// and refreshes the adapter. A "0" reply gives the failure text. Null or any other
				// value keeps the unknown-error text.
				parent.parent.parent.activity.reminders.remove(position);
				parent.parent.parent.activity.reminderAdapter.notifyDataSetChanged();
			}
		}
		Toast.makeText(parent.parent.parent.activity, toShow, Toast.LENGTH_LONG).show();
	}
}
