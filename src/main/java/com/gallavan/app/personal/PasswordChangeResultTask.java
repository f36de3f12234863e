/*
 * Applies the password change reply on the UI thread. Result "1" stores the new password in
 * preferences. Any other code shows the reply's failure message and reopens the dialog, and a null
 * reply shows a fixed failure toast and also reopens it. The progress dialog is dismissed last in
 * every case.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**修改密码完成后主线程修改 UI*/
final class PasswordChangeResultTask implements Runnable {
	final PasswordChangeThread thread;
	private final View view;

	PasswordChangeResultTask(PasswordChangeThread thread, View v) {
		this.thread = thread;
		view = v;
	}

	@Override
	public final void run() {
		if (thread.listener.activity.imageTask == null) {
			Toast.makeText(thread.listener.activity, "修改失败，请重试",
					Toast.LENGTH_SHORT).show();
			thread.listener.activity.onClick(view);
		} else {
			if (thread.listener.activity.imageTask.getResultCode()
					.equals("1")) {
				Toast.makeText(thread.listener.activity, "修改成功",
						Toast.LENGTH_SHORT).show();
				AppUtils.prefs.edit().putString("password", thread.newPassword).commit();
			} else {
				Toast.makeText(thread.listener.activity,
						thread.listener.activity.imageTask
								.getFailMessage(), Toast.LENGTH_SHORT).show();
				thread.listener.activity.onClick(view);
			}
		}
		thread.listener.activity.progressDialog.dismiss();
	}
}
