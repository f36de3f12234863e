/*
 * Sends the nickname change off the UI thread. The stored email, auth and user id plus
 * activity.nickname go to MainApi.postReview with mode 4. The reply is stored in imageTask, and
 * NicknameUpdateResultTask is posted with the same view so it can reopen the dialog.
 */
package com.gallavan.app.personal;

import android.view.View;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**修改昵称线程*/
final class NicknameUpdateThread extends Thread {
	final NicknameConfirmListener listener;
	private final View view;

	NicknameUpdateThread(NicknameConfirmListener listener, View v) {
		this.listener = listener;
		view = v;
	}

	@Override
	public final void run() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("email", AppUtils.prefs.getString("email", ""));
		param.put("auth", AppUtils.prefs.getString("auth", ""));
		param.put("user_id", AppUtils.prefs.getString("userId", ""));
		param.put("nickname", listener.activity.nickname);
		listener.activity.imageTask = MainApi.postReview(param, 4);

		listener.activity.handler.post(new NicknameUpdateResultTask(this, view));
	}
}
