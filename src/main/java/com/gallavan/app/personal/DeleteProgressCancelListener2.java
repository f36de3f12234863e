/*
 * Cancel listener for the delete progress dialog; onCancel does nothing, so the delete thread
 * keeps running.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class DeleteProgressCancelListener2 implements DialogInterface.OnCancelListener {
	final DeleteConfirmListener2 confirmListener;
	DeleteProgressCancelListener2(DeleteConfirmListener2 confirmListener){
		this.confirmListener=confirmListener;
	}
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}

}
