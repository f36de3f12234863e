/*
 * Calls WebApi.login on a background thread with the email and password saved in AppUtils.prefs,
 * each defaulting to an empty string, and posts the reply to the activity's handler.
 */
package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class StartLoginThread extends Thread {
	
	final StartActivity activity;
	
	StartLoginThread(StartActivity pactivity) {
		this.activity = pactivity;
	}

	public final void run() {
		final SharedPreferences prefs = AppUtils.prefs;
		String email = prefs.getString("email", "");
		String password = prefs.getString("password", "");

		// 登录
		String result = WebApi.login(email, password);
		this.activity.handler.post(new StartLoginResultRunnable(this,result));
	}
}
