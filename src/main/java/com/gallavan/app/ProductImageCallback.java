/*
 * Places an image loaded in the background into the product list's image view whose tag equals the
 * given tag.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class ProductImageCallback implements ImageCallback {
	final ProductListAdapter adapter;

	ProductImageCallback(ProductListAdapter listAdapter) {
		adapter = listAdapter;
	}

	public final void onImageLoaded(Drawable drawable, String tag) {
		ImageView imageView = (ImageView) adapter.activity.listView
				.findViewWithTag(tag);
		// findViewWithTag gives null when no row shown now carries the tag, such as a recycled row
		// retagged for another product, so the image is then dropped.
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
