/*
 * Runs on the UI thread after NicknameUpdateThread and applies the reply held in imageTask. On
 * result "1" the nickname is saved to preferences, shown in the label and set on userInfo. A null
 * reply or any other code shows a failure toast and reopens the nickname dialog through
 * onClick(view).
 */
package com.gallavan.app.personal;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**修改昵称完成后主线程修改 UI*/
final class NicknameUpdateResultTask implements Runnable {
	final NicknameUpdateThread thread;
	private final View view;

	NicknameUpdateResultTask(NicknameUpdateThread thread, View v) {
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
			if (thread.listener.activity.imageTask.getResultCode().equals("1")) {
				Toast.makeText(thread.listener.activity, "修改成功",
						Toast.LENGTH_SHORT).show();
				SharedPreferences.Editor editor = AppUtils.prefs
						.edit();
				editor.putString("nickname",
						thread.listener.activity.nickname);
				editor.commit();
				thread.listener.activity.nicknameText
						.setText("昵称:   "
								+ thread.listener.activity.nickname);
				thread.listener.activity.userInfo
						.setNickname(thread.listener.activity.nickname);
			} else {
				Toast.makeText(thread.listener.activity, "修改失败,请重试",
						Toast.LENGTH_SHORT).show();
				thread.listener.activity.onClick(view);
			}
		}
		// Runs after both branches, so the progress dialog opened by NicknameConfirmListener
		// closes whatever the outcome.
		thread.listener.activity.progressDialog.dismiss();
	}

}
