/*
 * The callback ImageLoader invokes when an image for a HisDpProductAdapter row has loaded.
 */
package com.gallavan.app.personal;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class ProductImageCallback2 implements ImageCallback {
	final HisDpProductAdapter parent;
	
	ProductImageCallback2(HisDpProductAdapter p) {
		parent = p;
	}

	@Override
    public void onImageLoaded(Drawable cachedImage, String imageUrl) {
        // The view is found by the URL tag set in getView. A null result means no row in the list
        // now carries that URL, so nothing is updated.
        ImageView imageViewByTag = (ImageView) parent.activity.listView.findViewWithTag(imageUrl);
        if (imageViewByTag != null) {
            imageViewByTag.setImageDrawable(cachedImage);
        }
    }
}
