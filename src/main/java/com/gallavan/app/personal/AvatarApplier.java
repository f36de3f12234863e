/*
 * Runs on the activity's refresh handler to put a downloaded avatar into the user image view and
 * keep its bitmap on the activity.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class AvatarApplier implements Runnable {
    AvatarApplier(AvatarLoader2 a, Drawable d) {
    	loader = a;
    	avatarDrawable = d;
    }

    public final void run() {
        // A null drawable leaves both the image view and the stored bitmap as they were.
        if (avatarDrawable != null) {
            loader.owner.owner.activity.userImage.setImageDrawable(avatarDrawable);
            BitmapDrawable bd = (BitmapDrawable) avatarDrawable;
            loader.owner.owner.activity.avatarBitmap = bd.getBitmap();
        }
	}

	private final Drawable avatarDrawable;
	final AvatarLoader2 loader;
}
