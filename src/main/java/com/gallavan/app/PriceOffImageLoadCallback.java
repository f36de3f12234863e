/*
 * When an image finishes loading, finds the view in the owner activity's listView whose tag equals
 * the image URL and sets the drawable on that ImageView.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class PriceOffImageLoadCallback implements ImageCallback {
	
	final AlsoReviewAdapter owner;
	
	PriceOffImageLoadCallback(final AlsoReviewAdapter paramOwner) {
		owner = paramOwner;
	}

    // 图片异步加载，按标签找到对应的ImageView后再设置图片
    @Override
    public final void onImageLoaded(final Drawable imageDrawable, final String imageUrl) {
        final ImageView imageViewByTag = (ImageView) owner.activity.listView.findViewWithTag(imageUrl);
        // findViewWithTag returns null when no view carries that tag, and the image is then not
        // shown anywhere.
        if (imageViewByTag != null) {
            imageViewByTag.setImageDrawable(imageDrawable);
        }
    }
}
