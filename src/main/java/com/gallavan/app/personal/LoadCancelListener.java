/*
 * A cancel listener tied to the collects activity whose onCancel is empty, so cancelling a dialog
 * it is set on triggers no further work.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class LoadCancelListener implements DialogInterface.OnCancelListener {
    LoadCancelListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onCancel(final DialogInterface dialog) {
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
