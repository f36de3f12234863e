/*
 * Loads the avatar from the URL in the activity's userInfo on a background thread, then posts an
 * AvatarSetter to callbackHandler to apply it.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;

import com.gallavan.util.AppUtils;

final class AvatarLoadThread extends Thread {
	final ProfileUiUpdater updater;
	AvatarLoadThread(ProfileUiUpdater updater){
		this.updater=updater;
	}
	@Override
	public void run(){
		Drawable drawable = AppUtils.loadDrawable(updater.thread.activity.userInfo.getAvatarUrl());
		updater.thread.activity.callbackHandler.post(new AvatarSetter(AvatarLoadThread.this, drawable));
	}
}
