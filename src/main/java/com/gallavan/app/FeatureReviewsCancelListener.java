/*
 * When the dialog it listens to is cancelled, leaves the screen through onBackPressed and then
 * calls cancelTask on the activity.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class FeatureReviewsCancelListener implements DialogInterface.OnCancelListener {

    final ListFeatureReviewsActivity activity;

    FeatureReviewsCancelListener(final ListFeatureReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
        activity.cancelTask();
    }

}
