/*
 * On dialog cancel this only calls onBackPressed; unlike FeatureReviewsCancelListener it never
 * calls cancelTask.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class FeatureReviewsDialogCancelListener implements DialogInterface.OnCancelListener {

    final ListFeatureReviewsActivity activity;

    FeatureReviewsDialogCancelListener(final ListFeatureReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }

}
