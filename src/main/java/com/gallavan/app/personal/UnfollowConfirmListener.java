/*
 * Runs when the user confirms an unfollow. It shows a cancelable wait dialog, stored on the
 * owner's activity so UnfollowResultRunnable can dismiss it. It then starts UnfollowThread with
 * the followed user and the list position to remove.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.gallavan.model.UserInfo;

/**
 * 取消关注的确认点击事件
 */
final class UnfollowConfirmListener implements DialogInterface.OnClickListener {
	final UnfollowConfirmListener2 owner;
	private final UserInfo follower;
	private final int position;

	UnfollowConfirmListener(UnfollowConfirmListener2 paramUnfollowConfirmListener2, UserInfo paramProfile, int index) {
		this.owner = paramUnfollowConfirmListener2;
		this.follower = paramProfile;
		this.position = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.progressDialog = ProgressDialog.show(owner.activity, null, "正在取消关注", true, true);
		owner.activity.progressDialog.setOnCancelListener(new UnfollowCancelListener(this));
		new UnfollowThread(this, follower, position).start();
	}
}
