/*
 * Posted by a ListImageLoader, this runnable sets the loaded drawable on the target image view
 * from the handler's thread; owner refers back to that loader.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ListImageUpdater implements Runnable {

	ListImageUpdater(final ListImageLoader listImageLoader,
			final ImageView imageView, final Drawable drawable) {
		this.owner = listImageLoader;
		this.imageView = imageView;
		this.drawable = drawable;
	}

	@Override
	public final void run() {
		this.imageView.setImageDrawable(this.drawable);
	}

	private final Drawable drawable;

	private final ImageView imageView;

	final ListImageLoader owner;
}
