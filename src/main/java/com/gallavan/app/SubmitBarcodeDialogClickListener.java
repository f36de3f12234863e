/*
 * Finishes the barcode submission activity when the result dialog's button is pressed, reaching it
 * through the result runnable's thread.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class SubmitBarcodeDialogClickListener implements android.content.DialogInterface.OnClickListener {
	
	final SubmitBarcodeResultRunnable resultRunnable;

	SubmitBarcodeDialogClickListener(SubmitBarcodeResultRunnable psubmit) {
		this.resultRunnable = psubmit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.resultRunnable.thread.activity.finish();
	}
}
