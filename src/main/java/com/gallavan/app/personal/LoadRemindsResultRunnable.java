/*
 * Runs on the UI thread after LoadRemindsThread has stored its response in reminderStore. It sets
 * the list, the page count and the loading footer, or leaves the screen when the response is null
 * or the list is empty.
 */
package com.gallavan.app.personal;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**
 * 根据加载提醒的线程的返回结果作出相应处理
 */
final class LoadRemindsResultRunnable implements Runnable {
	final LoadRemindsThread parent;

	LoadRemindsResultRunnable(LoadRemindsThread paramLoadRemindsThread) {
		this.parent = paramLoadRemindsThread;
	}

	@Override
	public final void run() {
		// Returns early once listLoaded is set, so nothing touches a screen the user has already
		// left.
		if (parent.activity.listLoaded)
			return;
		if (parent.activity.reminderStore == null) {
			Toast.makeText(parent.activity, "网络传输出错，请重试", Toast.LENGTH_LONG).show();
			parent.activity.onBackPressed();
		} else {
			parent.activity.reminders = parent.activity.reminderStore.getReminds();
			if (parent.activity.reminderStore.getRemindTotalCount().equals("0")) {
				parent.activity.totalPages = 0;
			} else {
				// Total pages round up. A count of "45" with a page size of "20" gives 45.0 / 20 =
				// 2.25, which becomes 3 pages. The Double keeps the division from truncating.
				parent.activity.totalPages = (int) Math.ceil(Double.valueOf(parent.activity.reminderStore.getRemindTotalCount())
						/ Integer.valueOf(parent.activity.reminderStore.getPageSize()));
			}
			if (parent.activity.reminders.size() != 0) {
				SharedPreferences.Editor editor = AppUtils.prefs.edit();
				// A non-empty first page resets the stored REMIND_SIZE value to "0".
				editor.putString("REMIND_SIZE", "0");
				editor.commit();
				parent.activity.unusedCount = Integer.valueOf(parent.activity.reminderStore.getRemindTotalCount());
				// The loading footer is added only when the total is more than one page. It is
				// added before setAdapter, since older ListView versions accept footers only
				// before an adapter is set.
				if (Integer.valueOf(parent.activity.reminderStore.getRemindTotalCount()) > Integer.valueOf(parent.activity.reminderStore
						.getPageSize())) {
					parent.activity.remindListView.addFooterView(parent.activity.loadingFooter, null, false);
				}
				parent.activity.remindListView.setAdapter(parent.activity.reminderAdapter);
				parent.activity.reminderAdapter.notifyDataSetChanged();
			} else {
				parent.activity.onBackPressed();
				Toast.makeText(parent.activity, "您还没有提醒", Toast.LENGTH_LONG).show();
			}
			parent.activity.progressDialog.dismiss();
		}
	}
}
