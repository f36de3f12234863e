package com.gallavan.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets the drawable loaded by NetworkImageThread, on the UI thread.
 */
final class NetworkImageSetter implements Runnable {
	private final ImageView imageView;
	private final Drawable drawable;

	NetworkImageSetter(ImageView imageView, Drawable drawable) {
		this.imageView = imageView;
		this.drawable = drawable;
	}

	/**
	 * Must run on the UI thread, as it touches the view. It sets whatever drawable it was given.
	 */
	public final void run() {
		imageView.setImageDrawable(drawable);
	}
}
