/*
 * Runs on the UI thread with the unfollow reply, and dismisses the wait dialog first. A reply of
 * "1" removes the user at the captured position from the activity's items and refreshes the
 * adapter. Any other reply only shows a failure toast.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

/**
 * 根据取消关注的请求的返回结果作出相应的处理
 */
final class UnfollowResultRunnable implements Runnable {
	final UnfollowThread parent;
	private final String result;
	private final int position;

	UnfollowResultRunnable(UnfollowThread paramUnfollowThread, String value, int index) {
		this.parent = paramUnfollowThread;
		this.result = value;
		this.position = index;
	}

	@Override
	public final void run() {
		parent.parent.owner.activity.progressDialog.dismiss();
		if (result.equals("1")) {
			Toast.makeText(parent.parent.owner.activity, "取消关注成功", Toast.LENGTH_SHORT).show();
			parent.parent.owner.activity.items.remove(position);
			parent.parent.owner.activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(parent.parent.owner.activity, "取消关注失败", Toast.LENGTH_SHORT).show();
		}
	}
}
