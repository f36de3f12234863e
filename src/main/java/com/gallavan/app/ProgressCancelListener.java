/*
 * Cancel handler for the image-loading progress dialog that BigPicChromeClient shows. Cancelling
 * that dialog finishes the DPBigPicActivity the client belongs to.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final BigPicChromeClient chromeClient;
	ProgressCancelListener(BigPicChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		chromeClient.activity.finish();
	}

}
