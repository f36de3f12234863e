/*
 * Puts a loaded image into its list row by searching the adapter's activity list view for the
 * ImageView tagged with the image URL, and does nothing when no child carries that tag.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.ImageCallback;

final class MoremarketImageCallback implements ImageCallback {
    final MoremarketAdapter adapter;

    MoremarketImageCallback(MoremarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(Drawable imageDrawable, String imgUrl) {
        ImageView imageView = (ImageView) adapter.activity.listView.findViewWithTag(imgUrl);
        if (imageView != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
