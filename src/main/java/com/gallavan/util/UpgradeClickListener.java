/*
 * Handles the upgrade button by viewing the response's update url, letting the system choose an
 * app that can open it.
 */
package com.gallavan.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallavan.app.PLTActivity;
import com.gallavan.data.UpdateResponse;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable dialogRunnable;
	private final UpdateResponse versionInfo;
	private final PLTActivity activity;

	UpgradeClickListener(UpdateDialogRunnable dialogRunnable, UpdateResponse versionInfo, PLTActivity activity) {
		this.dialogRunnable = dialogRunnable;
		this.versionInfo = versionInfo;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		// versionInfo is non-null here because UpdateDialogRunnable offers this button only after
		// checking it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getUpdateUrl()));
		this.activity.startActivity(intent);
	}
}
