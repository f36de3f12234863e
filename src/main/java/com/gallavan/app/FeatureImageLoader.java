/*
 * Downloads the product's main image off the UI thread and always posts FeatureImageSetter with
 * the result, even when the load returns null, so the setter can handle the failure.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gallavan.util.AppUtils;

final class FeatureImageLoader extends Thread {
	final DpPageFiller holder;
	private final ImageView imageView;
	
	FeatureImageLoader(DpPageFiller host, ImageView imageView) {
		super();
		holder = host;
		this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		Drawable drawable = AppUtils.loadDrawable(holder.host.activity.productInfo.getImageUrl());
		holder.host.activity.uiHandler.post(new FeatureImageSetter(this, drawable, imageView));
	}
}
