/*
 * A cancel listener for the collects activity with an empty onCancel, so cancelling a dialog it is
 * attached to has no further effect.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class UnfollowCancelListener2 implements DialogInterface.OnCancelListener {  
    UnfollowCancelListener2(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onCancel(final DialogInterface dialog) {
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
