/*
 * Shows the result of an update check: a dialog offering to upgrade when the response's result
 * code is "1", or an up-to-date notice otherwise, including for a null response.
 */
package com.gallavan.util;

import android.app.AlertDialog;

import com.gallavan.app.PLTActivity;
import com.gallavan.data.UpdateResponse;

import dsji.fgpfgg.gdf.R;

final class UpdateDialogRunnable implements Runnable {
	final UpdateCheckThread checkThread;
	private final UpdateResponse versionInfo;
	private final PLTActivity activity;

	UpdateDialogRunnable(UpdateCheckThread checkThread, UpdateResponse versionInfo, PLTActivity activity) {
		this.checkThread = checkThread;
		this.versionInfo = versionInfo;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// A cancelled check is skipped once and the flag reset for the next check; the progress
		// dialog is not dismissed here because cancelling already closed it.
		if (!AppUtils.updateAllowed) {
			AppUtils.updateAllowed = true;
			return;
		}
		// if find new version , show upgrade dialog
		if (versionInfo != null && versionInfo.getResultCode().equals("1")) {
			new AlertDialog.Builder(activity)
					.setIcon(R.drawable.icon48)
					.setTitle("发现新版本")
					.setMessage(versionInfo.getUpdateContent())
					.setPositiveButton("升级",new UpgradeClickListener(this, versionInfo, activity))
					.setNegativeButton("取消",null).show();
		} else {
			// if not find new version , then show close dialog
			new AlertDialog.Builder(activity).setTitle("已经是最新版本")
					.setMessage("当前版本v" + AppUtils.versionName)
					.setIcon(R.drawable.icon48).setPositiveButton("关闭", null)
					.show();
		}
		// Dismissed only after the result dialog has been shown, on the same thread.
		AppUtils.progressDialog.dismiss();
	}
}
