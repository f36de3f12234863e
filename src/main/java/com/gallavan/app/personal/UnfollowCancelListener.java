/*
 * Cancel handler for the unfollow wait dialog that does nothing. The request keeps running after
 * back is pressed, and its result still shows.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * 取消关注对话框按回退不影响操作
 */
final class UnfollowCancelListener implements DialogInterface.OnCancelListener {
	final UnfollowConfirmListener parent;

	UnfollowCancelListener(UnfollowConfirmListener paramUnfollowConfirmListener) {
		this.parent = paramUnfollowConfirmListener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
