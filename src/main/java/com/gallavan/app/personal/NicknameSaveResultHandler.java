/*
 * Reports the outcome of a nickname save on the activity's handler thread, using the result
 * NicknameSaveThread left in pendingTask. A result code of "1" updates the nickname view and the
 * "nickname" preference. A null result or any other code shows a toast and calls the activity's
 * onClick with the stored view again.
 */
package com.gallavan.app.personal;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class NicknameSaveResultHandler implements Runnable {

	NicknameSaveResultHandler(final NicknameSaveThread nicknameSaveThread,
			final View view) {
		this.owner = nicknameSaveThread;
		this.view = view;
	}

	@Override
	public final void run() {
		if (this.owner.owner.activity.pendingTask == null) {
			Toast.makeText(this.owner.owner.activity, "修改失败，请重试",
					Toast.LENGTH_LONG).show();
			this.owner.owner.activity.onClick(this.view);
		} else if (this.owner.owner.activity.pendingTask.getResultCode().equals("1")) {
			Toast.makeText(this.owner.owner.activity, "修改成功",
					Toast.LENGTH_LONG).show();

			this.owner.owner.activity.nicknameView
					.setText(this.owner.owner.activity.nicknameCopy);

			SharedPreferences.Editor editor = AppUtils.prefs.edit();
			editor.putString("nickname",
					this.owner.owner.activity.nicknameCopy);
			editor.commit();
		} else {
			// Here the server's own failure message is shown rather than a fixed text.
			Toast.makeText(this.owner.owner.activity,
					this.owner.owner.activity.pendingTask.getFailMessage(),
					Toast.LENGTH_LONG).show();

			this.owner.owner.activity.onClick(this.view);
		}

		// The progress dialog is dismissed last, after the success and failure branches alike.
		this.owner.owner.activity.progressDialog.dismiss();
	}

	private final View view;

	final NicknameSaveThread owner;
}
