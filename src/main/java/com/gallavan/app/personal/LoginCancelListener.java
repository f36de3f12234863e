/*
 * When the login dialog is cancelled, it sets the activity's cancelled flag and shows a toast.
 * LoginResultHandler checks that flag and discards the server reply that comes in later.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.widget.Toast;

final class LoginCancelListener implements DialogInterface.OnCancelListener {

	LoginCancelListener(final LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		this.activity.cancelled = true;

		Toast.makeText(this.activity,
				"取消登录", Toast.LENGTH_SHORT).show();
	}

	final LoginActivity activity;
}
