/*
 * Applies a loaded avatar to userImage and keeps its bitmap in the activity's avatar field; a null
 * drawable leaves both untouched.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class AvatarSetter implements Runnable{
	final AvatarLoadThread loader;
	private final Drawable drawable;
	AvatarSetter(AvatarLoadThread loader,Drawable drawable){
		this.loader=loader;
		this.drawable=drawable;
	}
	@Override
	public void run() {
		if (drawable != null) {
            loader.updater.thread.activity.userImage.setImageDrawable(drawable);
            // The drawable must be a BitmapDrawable or this cast throws.
            BitmapDrawable bd = (BitmapDrawable) drawable;
            loader.updater.thread.activity.avatar = bd.getBitmap();
        }
	}
}
