/*
 * Runs on the UI thread with the next page from LoadMoreRemindsThread. The new reminders are
 * appended to the activity's list and shown, or a network-error toast appears when the response is
 * null. In both cases canLoadMore is set back to true, so a later scroll can ask again.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.data.RemindListResponse;
import com.gallavan.model.MediaItem;

import java.util.Iterator;

/**
 * 根据加载更多提醒的线程的返回结果作出处理
 */
final class LoadMoreResultRunnable implements Runnable {
	final LoadMoreRemindsThread parent;
	private final RemindListResponse response;

	LoadMoreResultRunnable(LoadMoreRemindsThread paramLoadMoreRemindsThread, RemindListResponse paramRemindListResponse) {
		this.parent = paramLoadMoreRemindsThread;
		this.response = paramRemindListResponse;
	}

	@Override
	public final void run() {
		if (response != null) {
			Iterator i = response.getReminds().iterator();
			while (i.hasNext()) {
				MediaItem n = (MediaItem) i.next();
				parent.activity.reminders.add(n);
			}
			parent.activity.remindListView.setAdapter(parent.activity.reminderAdapter);
			parent.activity.remindListView.setVisibility(View.GONE);
			parent.activity.reminderAdapter.notifyDataSetChanged();
			parent.activity.remindListView.setVisibility(View.VISIBLE);
			// Scrolls to the first row of the new page when that page held pageSize items. For
			// example, with 40 rows after adding 20 and a page size of "20", row 20 is selected.
			parent.activity.remindListView.setSelection(parent.activity.reminders.size() - Integer.valueOf(response.getPageSize()));
			parent.activity.canLoadMore = true;
		} else {
			Toast.makeText(parent.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
			parent.activity.canLoadMore = true;
		}
	}
}
