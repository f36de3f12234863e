/*
 * When the dialog it is attached to is cancelled, it leaves the screen through onBackPressed and
 * then calls DPActivity.access$5500 on the same activity.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class DPCancelListener implements DialogInterface.OnCancelListener {
	final DPActivity activity;
	
	DPCancelListener(DPActivity act) {
		activity = act;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
    {
		activity.onBackPressed();
        DPActivity.access$5500(activity);
    }
}
