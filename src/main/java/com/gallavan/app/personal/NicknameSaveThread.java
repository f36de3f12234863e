/*
 * Submits the nickname change on a background thread. The form holds the stored email, auth and
 * userId preferences plus the new nickname. It is sent through MainApi.postReview with the
 * argument 4, and the result is kept in pendingTask before NicknameSaveResultHandler is posted.
 */
package com.gallavan.app.personal;

import android.view.View;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class NicknameSaveThread extends Thread {

	NicknameSaveThread(final NicknameSaveListener nicknameSaveListener,
			final View view) {
		this.owner = nicknameSaveListener;
		this.view = view;
	}

	@Override
	public final void run() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("email", AppUtils.prefs.getString("email", ""));
		paramsMap.put("auth", AppUtils.prefs.getString("auth", ""));
		paramsMap.put("user_id", AppUtils.prefs.getString("userId", ""));
		paramsMap.put("nickname", this.owner.activity.nicknameCopy);

		// The result is assigned before the handler is posted, since that handler reads it from
		// the activity.
		this.owner.activity.pendingTask = MainApi.postReview(
				paramsMap, 4);

		this.owner.activity.handler
				.post(new NicknameSaveResultHandler(this, this.view));
	}

	final NicknameSaveListener owner;

	private final View view;
}
