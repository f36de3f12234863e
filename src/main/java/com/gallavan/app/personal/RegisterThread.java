/*
 * Lowercases the entered email in place, registers with the email, nickname and password off the
 * UI thread, and posts the reply string to RegisterResultTask through the handler.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;

/**用户注册线程*/
final class RegisterThread extends Thread {
	final RegActivity activity;
	
	RegisterThread(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.email = activity.email.toLowerCase();
		String result = WebApi.register(activity.email, activity.nickname, activity.password);// 调用并获得注册结果
		activity.handler.post(new RegisterResultTask(this, result));// 调用HANDLER执行结果的异步处理
	}
}
