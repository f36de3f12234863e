/*
 * When its dialog is cancelled, backs out of ListFollowingActivity first and then asks the
 * activity to abort the running fetch of followed users.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 关注列表取消监听器,用于在取消时回退
 *
 */
final class FollowingCancelListener implements DialogInterface.OnCancelListener {
	final ListFollowingActivity activity;
	
	FollowingCancelListener(ListFollowingActivity a) {
		activity = a;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onBackPressed();
		activity.abortFetchingFollowing();

	}

}
