/*
 * Dialog button listener with an empty onClick. A press takes no action of its own, and the
 * dialog's default dismissal on click still applies.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/** 设置页对话框按钮点击，不做处理*/
final class SettingCancelClickListener implements
		DialogInterface.OnClickListener {
	final NewUserCenterSettingActivity activity;

	SettingCancelClickListener(NewUserCenterSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
