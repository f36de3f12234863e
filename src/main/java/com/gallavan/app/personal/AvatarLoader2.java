/*
 * Downloads the profile owner's avatar off the UI thread, then posts an AvatarApplier to the
 * refresh handler with the drawable, which may be null.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;

import com.gallavan.util.AppUtils;

final class AvatarLoader2 extends Thread {   
	AvatarLoader2(HeaderRefresher a) {
    	owner = a;
	}

	public final void run() {
		Drawable avatarDrawable = AppUtils.loadDrawable(owner.owner.activity.userInfo.getAvatarUrl());
	    owner.owner.activity.refreshHandler.post(new AvatarApplier(this, avatarDrawable));
	}

	final HeaderRefresher owner;
}
