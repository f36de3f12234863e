/*
 * On confirming a delete, shows a cancelable indeterminate progress dialog, then starts
 * DeleteRequestThread for the chosen item and position.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.gallavan.model.ProductInfo;

final class DeleteProgressClickListener implements DialogInterface.OnClickListener {
	DeleteProgressClickListener(DeleteConfirmClickListener a, ProductInfo i, int p) {
		owner = a;
		item = i;
		position = p;
	}

	public final void onClick(DialogInterface dialog1, int which1) {
        // The dialog is kept in the activity's progressDialog field so that DeleteResultHandler
        // can dismiss it when the response comes back.
        owner.activity.progressDialog = ProgressDialog.show(owner.activity, null, "正在删除", true, true);
        owner.activity.progressDialog.setOnCancelListener(new DeleteProgressCancelListener(this));
        DeleteRequestThread requestThread = new DeleteRequestThread(this, item, position);
        requestThread.start();
    }

    final DeleteConfirmClickListener owner;
    private final ProductInfo item;
    private final int position;
}
