package com.gallavan.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.image.NetworkImageThread;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Image cache keyed by URL, holding soft references to the drawables. A miss starts an
 * ImageLoaderThread, whose result reaches the callback through DrawableCallbackHandler.
 */
public final class ImageLoader {
	/**
	 * Shared with NetworkImageThread through startLoad, which writes into it. An entry may hold a
	 * reference already cleared.
	 */
	final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	private String url;
	private ImageView imageView;

	/**
	 * Fit for loadDrawable only: startLoad needs the URL and view of the other constructor.
	 */
	public ImageLoader() {
	}

	public ImageLoader(String url, ImageView imageView) {
		this.url = url;
		this.imageView = imageView;
	}

	/**
	 * Returns the cached drawable, or null when it has to be fetched; the callback then gets it
	 * on the thread that made this call.
	 */
	public final Drawable loadDrawable(String url, ImageCallback callback) {
		// A key whose drawable was collected counts as a miss and is fetched again.
		if (imageCache.containsKey(url)) {
			Drawable drawable = imageCache.get(url).get();
			if (drawable != null) {
				return drawable;
			}
		}
		// Every miss starts a new thread, even when one for the same URL is still running.
		new ImageLoaderThread(this, url, new DrawableCallbackHandler(this, callback, url)).start();
		return null;
	}

	/** Loads the picture at url into imageView. */
	public final void startLoad() {
		new NetworkImageThread(imageView, url, imageCache).start();
	}
}
