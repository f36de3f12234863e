/*
 * Applies a login reply on the handler's thread: a success reply stores userId and nickname, while
 * a failure sets isLogin false. Either way, AppUtils state is reset and HomeActivity is started.
 */
package com.gallavan.app;

import android.content.Intent;
import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

/**
 * 登录结果显示
 * */
final class StartLoginResultRunnable implements Runnable {
	private final String loginResult;
	final StartLoginThread thread;

	StartLoginResultRunnable(StartLoginThread thread, String loginResult) {
		this.thread = thread;
		this.loginResult = loginResult;
	}

	public final void run() {
		final SharedPreferences prefs = AppUtils.prefs;
		final SharedPreferences.Editor editor = prefs.edit();
		
		// With a limit of 3, "1-42-Ann-Lee" splits to "1", "42" and "Ann-Lee"; "1-42" gives only
		// two parts and counts as a failure.
		String[] lors = loginResult.split("-", 3);
		if (loginResult.startsWith("1-") && lors.length == 3) {
			// login succeeded
			editor.putString("userId", lors[1]);
			editor.putString("nickname", lors[2]);
			editor.commit();

			AppUtils.resetState();
		} else {
			// login failed
			AppUtils.resetState();
			editor.putBoolean("isLogin",false);
			editor.commit();
		}

		Intent intent = new Intent(this.thread.activity, HomeActivity.class);
		this.thread.activity.startActivity(intent);
	}
}
