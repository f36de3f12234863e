/*
 * Applies the downloaded product image to its view on the UI thread.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import dsji.fgpfgg.gdf.R;

final class FeatureImageSetter implements Runnable {
	private final Drawable drawable;
	private final ImageView imageView;
	final FeatureImageLoader loader;
	
	FeatureImageSetter(FeatureImageLoader loader, Drawable drawable, ImageView imageView) {
		this.loader = loader;
		this.drawable = drawable;
		this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		if(drawable != null)
			imageView.setImageDrawable(drawable);
		else {
			imageView.setVisibility(View.INVISIBLE);
			loader.holder.host.activity.firstLoad = false;
			loader.holder.host.activity.introView.findViewById(R.id.ivdpbasicinfo2).setVisibility(View.INVISIBLE);
		}
	}
}
