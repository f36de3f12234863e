/*
 * Runs on the login activity's handler after LoginThread has stored the server reply in
 * unusedText. It dismisses the loading dialog, drops the reply if the login was cancelled, and
 * reports "0" as wrong credentials. A reply shaped "1-userId-nickname" is saved to preferences and
 * starts a RemindCheckThread. It then closes the login screen and opens the page named by the
 * callback extra.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class LoginResultHandler implements Runnable {

	LoginResultHandler(final LoginThread loginThread) {
		this.owner = loginThread;
	}

	@Override
	public final void run() {
		this.owner.activity.loadingDialog.dismiss();
		if (this.owner.activity.cancelled) {
			return;
		}
		if (this.owner.activity.unusedText.equals("0")) {
			Toast.makeText(this.owner.activity, "用户名或密码不对",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// A limit of 3 keeps any further hyphens inside the nickname: "1-42-a-b" splits into "1",
		// "42" and "a-b".
		String[] parts = this.owner.activity.unusedText
				.split("-", 3);

		if (this.owner.activity.unusedText.startsWith("1-")
				&& (parts.length == 3)) {
			SharedPreferences.Editor editor = AppUtils.prefs.edit();
			editor.putBoolean("isLogin", true);
			editor.putString("email", this.owner.activity.email);
			editor.putString("password", this.owner.activity.password);
			editor.putString("userId", parts[1]);
			editor.putString("nickname", parts[2]);
			editor.putString("userType", "1");
			editor.commit();

			// The remind check starts only after commit, so it reads the email that was just saved
			// from preferences.
			new RemindCheckThread(this).start();

			// The callback extra is read before onBackPressed closes this screen; the follow-up
			// activity is then started from this same activity.
			String callback = this.owner.activity.getIntent()
					.getStringExtra("callback");

			this.owner.activity.onBackPressed();

			Toast.makeText(this.owner.activity,
					new StringBuilder(String.valueOf(parts[2]))
							.append("登录成功").toString(), Toast.LENGTH_SHORT).show();

			if (callback == null) {
				return;
			}

			// Callbacks are matched against simple class names; a value that matches none of the
			// three opens nothing further.
			if (callback.equals(ListMyRemindsActivity.class.getSimpleName())) {
				this.owner.activity
						.startActivity(new Intent(this.owner.activity,
								ListMyRemindsActivity.class));
			} else if (callback
					.equals(NewUserCenterMyReviewsActivity.class
							.getSimpleName())) {
				Intent intent = new Intent(this.owner.activity,
						NewUserCenterMyReviewsActivity.class);
				// USER_ID and NICKNAME are forwarded only when the login intent carried them.
				if (this.owner.activity.getIntent()
						.getStringExtra("USER_ID") != null) {
					intent.putExtra(
							"USER_ID",
							this.owner.activity
									.getIntent().getStringExtra("USER_ID"));
				}
				if (this.owner.activity.getIntent().getStringExtra(
						"NICKNAME") != null) {
					intent.putExtra(
							"NICKNAME",
							this.owner.activity
									.getIntent().getStringExtra("NICKNAME"));
				}
				this.owner.activity.startActivity(intent);
			} else if (callback.equals(NewUserCenterMyCollectsActivity.class
					.getSimpleName())) {
				this.owner.activity
						.startActivity(new Intent(this.owner.activity,
								NewUserCenterMyCollectsActivity.class));
			}
		} else {
			// Any other reply falls through here, for example "1-5", which splits into only two
			// parts.
			Toast.makeText(this.owner.activity, "对不起，登录失败，请重试",
					Toast.LENGTH_SHORT).show();
		}
	}

	final LoginThread owner;
}
