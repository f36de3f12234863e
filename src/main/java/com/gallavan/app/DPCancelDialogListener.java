/*
 * A cancel listener bound to a DPActivity; its onCancel body is empty, so cancelling a dialog
 * changes no state here.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class DPCancelDialogListener implements DialogInterface.OnCancelListener {
	DPCancelDialogListener(DPActivity dpactivity) {
		activity = dpactivity;
	}

	final DPActivity activity;

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
