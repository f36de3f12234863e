/*
 * Validates the three password fields of the change dialog and starts PasswordChangeThread behind
 * a non-cancelable progress dialog. Every rejection shows a toast and reopens the dialog via
 * activity.onClick(view). The old, new and repeated values each need a weighted length of at least
 * 6, checked in that order, and then new and repeat must match.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**确定按钮点击响应*/
final class PasswordChangeConfirmListener implements
		DialogInterface.OnClickListener {
	private final EditText oldPasswordInput;
	private final EditText newPasswordInput;
	private final EditText repeatPasswordInput;
	private final View view;
	final NewUserCenterSettingActivity activity;

	PasswordChangeConfirmListener(
			NewUserCenterSettingActivity activity, EditText e1, EditText e2,
			EditText e3, View v) {
		this.activity = activity;
		oldPasswordInput = e1;
		newPasswordInput = e2;
		repeatPasswordInput = e3;
		view = v;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Spaces are removed everywhere, not just at the ends, so " ab c " becomes "abc". Both the
		// length checks and the values sent use this stripped text.
		String oldPassword = oldPasswordInput.getEditableText()
				.toString().trim().replace(" ", "");
		String newPassword = newPasswordInput.getEditableText()
				.toString().trim().replace(" ", "");
		String repeatPassword = repeatPasswordInput
				.getEditableText().toString().trim().replace(" ", "");
		// The threshold is inclusive: a length of 6 passes and 5 fails.
		if (AppUtils.countChineseLength(oldPassword) < 6) {
			Toast.makeText(activity, "原密码少于6位,请重新输入",
					Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else if (AppUtils.countChineseLength(newPassword) < 6) {
			Toast.makeText(activity, "新密码输入少于6位,请重新输入",
					Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else if (AppUtils.countChineseLength(repeatPassword) < 6) {
			Toast.makeText(activity, "新密码输入少于6位,请重新输入",
					Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else if (!newPassword.equals(repeatPassword)) {
			Toast.makeText(activity, "新密码两次输入不一致,请重新输入",
					Toast.LENGTH_SHORT).show();
			activity.onClick(view);
		} else {
			if (AppUtils.checkNetwork(activity)) {
				activity.progressDialog = ProgressDialog.show(
						activity,
						null,
						"信息修改中,请稍后...", true, false);
				new PasswordChangeThread(this, oldPassword,
						newPassword, repeatPassword, view).start();
			} else {
				Toast.makeText(activity, "请检查网络连接是否正常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
