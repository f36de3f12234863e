/*
 * Downloads the product's big image on a background thread and posts BigPicPopupRunnable to the UI
 * handler with it.
 */
package com.gallavan.app;

import android.graphics.drawable.Drawable;

import com.gallavan.util.AppUtils;

final class BigPicLoader extends Thread {
	final BigPicClickListener clickListener;
	
	BigPicLoader(BigPicClickListener listener) {
		clickListener = listener;
	}
	
	@Override
	public final void run() {
		Drawable drawable = AppUtils.loadDrawable(clickListener.holder.host.activity.productInfo.getBigImageUrl());
		// On a failed load the dialog is dismissed rather than cancelled, so BigPicCancelListener
		// does not run and firstLoad is left as it was.
		if(drawable == null) {
			clickListener.holder.host.activity.progressDialog.dismiss();
			return;
		}
		clickListener.holder.host.activity.uiHandler.post(new BigPicPopupRunnable(this, drawable));
	}
}
