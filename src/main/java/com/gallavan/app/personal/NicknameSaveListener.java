/*
 * Checks a new nickname typed into a dialog. If it passes, a progress dialog is shown and
 * NicknameSaveThread starts to submit it. Each failed check shows a toast and calls the activity's
 * onClick with the stored view again.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class NicknameSaveListener implements DialogInterface.OnClickListener {

	NicknameSaveListener(final LogoutActivity logoutActivity,
			final EditText editText, final View view) {
		this.activity = logoutActivity;
		this.editText = editText;
		this.view = view;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int whichButton) {
		// The raw text goes into nicknameCopy, which the save thread submits and the result
		// handler later shows and stores.
		this.activity.nicknameCopy = this.editText.getEditableText().toString();

		// Only the trimmed text is compared, so the current nickname with spaces added around it
		// still counts as unchanged.
		if (this.activity.nicknameCopy.trim().equals(this.activity.nickname)) {
			Toast.makeText(this.activity, "请填写新昵称", Toast.LENGTH_SHORT)
					.show();

			this.activity.onClick(this.view);
			return;
		}

		// Spaces are removed only for this emptiness check; the submitted value keeps them as
		// typed.
		String trimNickname = this.activity.nicknameCopy.replace(" ", "");

		if (trimNickname.equals("")) {
			Toast.makeText(this.activity, "昵称不能为空", Toast.LENGTH_SHORT)
					.show();

			this.activity.onClick(this.view);
			return;
		}

		// The count must be between 4 and 14 inclusive: a count of 3 or 15 is rejected, while 4
		// and 14 pass.
		int count = AppUtils.countChineseLength(this.activity.nicknameCopy);
		if (count < 4) {
			Toast.makeText(this.activity, "昵称至少4个字符，1个汉字算两个字符",
					Toast.LENGTH_LONG).show();

			this.activity.onClick(this.view);
			return;
		}

		if (count > 14) {
			Toast.makeText(this.activity, "昵称至多14个字符，1个汉字算两个字符",
					Toast.LENGTH_LONG).show();

			this.activity.onClick(this.view);
			return;
		}

		// When checkNetwork returns false, no progress dialog appears and no save thread starts.
		if (AppUtils.checkNetwork(this.activity)) {
			this.activity.progressDialog = ProgressDialog.show(this.activity,
					null, "正在提交", true, false);

			new NicknameSaveThread(this, this.view).start();
		}
	}

	final LogoutActivity activity;

	private final EditText editText;

	private final View view;
}
