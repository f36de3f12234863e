/*
 * Handles the cancelling of a dialog by leaving the collects activity through its back handling,
 * then telling the activity to stop loading.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    ActivityCancelListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onCancel(final DialogInterface dialog) {
        activity.onBackPressed();
        activity.cancelLoading();
    }

    final NewUserCenterMyCollectsActivity activity;
}
