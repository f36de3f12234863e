/*
 * Validates a new nickname from the edit dialog and, if it passes, starts NicknameUpdateThread
 * behind a non-cancelable progress dialog. Each rejected case shows a toast and calls
 * activity.onClick(view) to show the dialog again. The checks run in this order: same as the
 * current nickname, then blank, then weighted length.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**确定按钮点击响应*/
final class NicknameConfirmListener implements
		DialogInterface.OnClickListener {
	private final EditText nicknameInput;
	private final View view;
	final NewUserCenterSettingActivity activity;

	NicknameConfirmListener(NewUserCenterSettingActivity activity,
			EditText e, View v) {
		this.activity = activity;
		nicknameInput = e;
		view = v;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {// 校验后异步提交
		// The raw text is stored in activity.nickname before any check, and the update thread and
		// result task later read this field.
		activity.nickname = nicknameInput.getEditableText().toString();
		if (activity.nickname.trim().equals(activity.userInfo.getNickname())) {
			Toast.makeText(activity, "请填写新昵称", Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else if (activity.nickname.replace(" ", "").equals("")) {
			Toast.makeText(activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else {
			int length = AppUtils.countChineseLength(activity.nickname);
			// Both bounds are inclusive: a length of 4 or 14 passes, while 3 or 15 is rejected.
			if (length < 4) {
				Toast.makeText(activity, "昵称至少4个字符，1个汉字算2个字符",
						Toast.LENGTH_SHORT).show();
				activity.onClick(view);
			} else if (length > 14) {
				Toast.makeText(activity, "昵称至多14个字符，1个汉字算2个字符",
						Toast.LENGTH_SHORT).show();
				activity.onClick(view);
			} else {
				// With no network only a toast is shown, and the dialog is not reopened.
				if (AppUtils.checkNetwork(activity)) {
					activity.progressDialog = ProgressDialog.show(
							activity,
							null,
							"信息修改中,请稍后...", true, false);
					new NicknameUpdateThread(this, view)
							.start();
				} else {
					Toast.makeText(activity, "请检查网络连接是否正常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
