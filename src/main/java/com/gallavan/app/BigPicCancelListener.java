/*
 * Clears firstLoad when the big-picture progress dialog is cancelled, so BigPicPopupRunnable shows
 * nothing and then sets the flag back.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class BigPicCancelListener implements DialogInterface.OnCancelListener {
	final BigPicClickListener listener;
	
	BigPicCancelListener(BigPicClickListener ocl) {
		listener = ocl;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
    {
		listener.holder.host.activity.firstLoad = false;
    }
}
