/*
 * Marks the running update check as cancelled, so UpdateDialogRunnable shows no dialog for it.
 */
package com.gallavan.util;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        AppUtils.updateAllowed = false;
    }
}
