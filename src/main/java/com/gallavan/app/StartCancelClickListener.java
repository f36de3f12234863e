/*
 * Dialog button handler for the start screen; whichever button fires it, startup continues by
 * calling the activity's checkLogin.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class StartCancelClickListener implements DialogInterface.OnClickListener {
	
	final StartActivity activity;

	/**
	 * 初始化监听器
	 * 
	 * @param pactivity Start activity
	 * */
	StartCancelClickListener(StartActivity pactivity) {
		this.activity = pactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.checkLogin();
	}

}
