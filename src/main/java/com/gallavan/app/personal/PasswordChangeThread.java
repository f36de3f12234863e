/*
 * Sends the password change off the UI thread. It sends the stored email, auth and user id, "info"
 * set to "password", and the old, new and repeated values. It calls MainApi.postReview with mode
 * 4, the same mode as the nickname update, stores the reply in imageTask and posts
 * PasswordChangeResultTask.
 */
package com.gallavan.app.personal;

import android.view.View;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**修改密码线程*/
final class PasswordChangeThread extends Thread {
	private final String oldPassword;
	/**
	 * Package-visible because PasswordChangeResultTask writes it to preferences on success.
	 */
	final String newPassword;
	private final String repeatPassword;
	final PasswordChangeConfirmListener listener;
	private final View view;

	PasswordChangeThread(PasswordChangeConfirmListener listener,
			String op, String np, String rp, View v) {
		this.listener = listener;
		oldPassword = op;

		newPassword = np;

		repeatPassword = rp;

		view = v;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email",
				AppUtils.prefs.getString("email", ""));
		params.put("auth",
				AppUtils.prefs.getString("auth", ""));
		params.put(
				"user_id",
				AppUtils.prefs.getString("userId",
						""));
		params.put("info", "password");
		params.put("old_password", oldPassword);
		params.put("password", newPassword);
		params.put("repassword", repeatPassword);

		listener.activity.imageTask = MainApi.postReview(params, 4);
		listener.activity.handler.post(new PasswordChangeResultTask(this, view));
	}
}
