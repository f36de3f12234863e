/*
 * On the update dialog's button, shows a long "downloading new version" toast, starts the download
 * of the UpdateResponse's update URL, then goes on to checkLogin in the same click.
 */
package com.gallavan.app;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gallavan.data.UpdateResponse;

final class StartUpdateClickListener implements DialogInterface.OnClickListener {
	
	private final UpdateResponse update;
	final StartActivity activity;

	StartUpdateClickListener(StartActivity pactivity, UpdateResponse update) {
		this.activity = pactivity;
		this.update = update;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Toast.makeText(this.activity, "正在下载新版本", Toast.LENGTH_LONG).show();
    	
		StartActivity.startDownload(this.activity, this.update.getUpdateUrl());
    	// 进入login
    	this.activity.checkLogin();
	}
}
