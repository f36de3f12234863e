/*
 * A second dialog cancel listener for DPActivity; onCancel does nothing, so cancelling leaves all
 * state as it was.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class DPCancelListener2 implements DialogInterface.OnCancelListener {
	DPCancelListener2(DPActivity dpactivity) {
		activity = dpactivity;
	}

	final DPActivity activity;

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
