/*
 * Loads a drawable for the stored key on a background thread. It then posts an AvatarUpdater to
 * the activity's handler, which sets the image on the image view, and caches the drawable in
 * reminderMap under the same key.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.AppUtils;

final class AvatarLoader extends Thread {

	AvatarLoader(final RemindAdapter remindAdapter, final String key,
			final ImageView imageView) {
		this.owner = remindAdapter;
		this.key = key;
		this.imageView = imageView;
	}

	@Override
	public final void run() {
		Drawable drawable = AppUtils.loadDrawable(this.key);

		// If loading returns null, nothing is posted or cached, so the view keeps whatever image
		// it already shows.
		if (drawable != null) {
			this.owner.activity.handler.post(new AvatarUpdater(this,
					this.imageView, drawable));

			this.owner.activity.reminderMap.put(this.key, drawable);
		}
	}

	private final ImageView imageView;

	private final String key;

	final RemindAdapter owner;
}
