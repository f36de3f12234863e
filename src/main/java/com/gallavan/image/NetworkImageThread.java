package com.gallavan.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.gallavan.util.AppUtils;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * Loads a picture from a URL off the UI thread and sets it on the image view. When a cache map is
 * given, the drawable is also put in it under the URL, as a soft reference.
 */
public final class NetworkImageThread extends Thread {
	private final ImageView imageView;
	private final String url;
	private final Map cache;
	/**
	 * Bound to the main looper, so it is built on any thread and still posts to the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NetworkImageThread(ImageView imageView, String url, Map cache) {
		this.imageView = imageView;
		this.url = url;
		this.cache = cache;
	}

	@Override
	public final void run() {
		Drawable drawable = AppUtils.loadDrawable(url);
		// A failed load leaves the view unchanged and caches nothing.
		if (drawable != null) {
			if (cache != null) {
				// Cached before the post, so a lookup once the picture shows finds it.
				cache.put(url, new SoftReference<Drawable>(drawable));
			}
			handler.post(new NetworkImageSetter(imageView, drawable));
		}
	}
}
