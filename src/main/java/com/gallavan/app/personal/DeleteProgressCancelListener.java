/*
 * Set on the deletion progress dialog; cancelling it does nothing, so the delete request keeps
 * running and its result is still posted.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class DeleteProgressCancelListener implements DialogInterface.OnCancelListener {
    DeleteProgressCancelListener(DeleteProgressClickListener a) {
    	owner = a;
    }
    
    public final void onCancel(DialogInterface dialog) {
    }

    final DeleteProgressClickListener owner;
}
