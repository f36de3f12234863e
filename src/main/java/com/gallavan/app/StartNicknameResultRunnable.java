/*
 * Applies the nickname reply on the handler's thread: a reply starting "1-" stores its remainder
 * as the nickname, and anything else, null included, sets isLogin false; then HomeActivity starts.
 */
package com.gallavan.app;

import android.content.Intent;
import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

final class StartNicknameResultRunnable implements Runnable {
	private final String response;
	final StartNicknameThread thread;

	StartNicknameResultRunnable(StartNicknameThread thread ,String response) {
		this.thread = thread;
		this.response = response;
	}

	public final void run() {
		final SharedPreferences prefs = AppUtils.prefs;
		final SharedPreferences.Editor editor = prefs.edit();
		
		if (response != null && response.startsWith("1-")) {
			// login succeeded
			String[] lors = response.split("-", 2);
			editor.putString("nickname", lors[1]);
		} else {
			// login failed
			editor.putBoolean("isLogin",false);
		}
		editor.commit();
		
		//开始转向另外一个Activity
		Intent intent = new Intent(this.thread.activity, HomeActivity.class);
		thread.activity.startActivity(intent);
	}
}
