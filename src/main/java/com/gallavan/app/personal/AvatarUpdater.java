/*
 * Runs on the handler thread that an AvatarLoader posts to and puts the already loaded drawable
 * into the image view; owner keeps a link to that loader.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class AvatarUpdater implements Runnable {

	AvatarUpdater(final AvatarLoader avatarLoader,
			final ImageView imageView, final Drawable drawable) {
		this.owner = avatarLoader;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.imageView.setImageDrawable(this.drawable);
	}

	private final Drawable drawable;

	private final ImageView imageView;

	final AvatarLoader owner;
}
