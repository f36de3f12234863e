/*
 * Turns the registration reply string into UI updates on the UI thread after dismissing the
 * progress dialog. Codes "2", "3" and "4" pick a specific failure message naming the email or the
 * nickname. Any unmatched reply keeps the generic message.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**注册完成后的 UI 更新线程*/
final class RegisterResultTask implements Runnable {
	final RegisterThread thread;
	private final String result;
	
	RegisterResultTask(RegisterThread thread, String result) {
		this.thread = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		thread.activity.progressDialog.dismiss();
		String message = "对不起，注册失败，请重试";
		if (result.equals("2")) {
			message = "注册失败，" + thread.activity.email + "已被注册";
		} else if (result.equals("3")) {
			message = "注册失败，昵称" + thread.activity.nickname
					+ "含有非法字符";
		} else if (result.equals("4")) {
			message = "注册失败，昵称" + thread.activity.nickname
					+ "已被占用";
		} else if (result.startsWith("1-")) {
			// Success replies look like "1-<id>": "1-123" stores userId "123", marks the user
			// logged in with type "1", saves email, nickname and password, and raises regcnt (0
			// becomes 1 the first time).
			int regCount = AppUtils.prefs.getInt("regcnt", 0);
			SharedPreferences.Editor editor = AppUtils.prefs
					.edit();
			editor.putBoolean("isLogin", true);
			editor.putString("email", thread.activity.email);
			editor.putString("nickname", thread.activity.nickname);
			editor.putString("password", thread.activity.password);
			editor.putString("userId", result.split("-")[1]);
			editor.putString("userType", "1");
			editor.putInt("regcnt", regCount + 1);
			editor.commit();
			thread.activity.finish();
			thread.activity.startActivity(new Intent(
					thread.activity, NewUserCenterMyReviewsActivity.class));
			Toast.makeText(thread.activity, "注册成功",
					Toast.LENGTH_LONG).show();
			// Returning here skips the failure toast below after the reviews page is opened.
			return;
		}
		Toast.makeText(thread.activity, message, Toast.LENGTH_LONG).show();
	}
}
