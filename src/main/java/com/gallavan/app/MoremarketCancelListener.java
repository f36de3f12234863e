/*
 * Closes the activity when its dialog is cancelled, calling finish() first and then stopLoading().
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class MoremarketCancelListener implements DialogInterface.OnCancelListener {
    final MoremarketActivity activity;

    MoremarketCancelListener(MoremarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
        activity.stopLoading();
    }
}
