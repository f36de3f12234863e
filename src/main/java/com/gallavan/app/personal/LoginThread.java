/*
 * Calls the login API with the activity's email and password off the UI thread. It saves the reply
 * in unusedText and then posts LoginResultHandler.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;

final class LoginThread extends Thread {

	LoginThread(final LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void run() {
		this.activity.unusedText = WebApi.login(this.activity.email,
				this.activity.password);

		this.activity.handler.post(new LoginResultHandler(this));
	}

	final LoginActivity activity;
}
