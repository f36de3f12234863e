/*
 * Runs on the handler thread that a ThumbnailLoader posts to and sets the fetched drawable on the
 * given image view; owner points back to that loader.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ThumbnailUpdater implements Runnable {

	ThumbnailUpdater(final ThumbnailLoader thumbnailLoader,
			final ImageView imageView, final Drawable drawable) {
		this.owner = thumbnailLoader;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.imageView.setImageDrawable(this.drawable);
	}

	private final Drawable drawable;

	private final ImageView imageView;

	final ThumbnailLoader owner;
}
