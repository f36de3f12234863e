/*
 * Ends the app once exit is confirmed: clears notifications posted through HomeActivity's manager,
 * finishes the app's activities and stops the process with System.exit(1).
 */
package com.gallavan.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.gallavan.app.HomeActivity;
import com.gallavan.app.PLTActivity;
import com.gallavan.app.PreStartActivity;
import com.gallavan.app.StartActivity;

final class ExitClickListener implements DialogInterface.OnClickListener{
	private final PLTActivity activity;
	
	ExitClickListener(PLTActivity activity){
		this.activity = activity;
	}
	
	/**
	 * Below API level 8 it restarts the package through ActivityManager and exits; from level 8 on
	 * it finishes the stacked activities from last to first.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 清除所有通知
		if (HomeActivity.notificationManager != null){
			HomeActivity.notificationManager.cancelAll();
		}
		
    	// 判断SDK版本
    	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(activity.getPackageName());
		    AppUtils.resetState();
		    System.exit(1);
    	} else {
    		// The exit happens inside the loop when i reaches 0, so this branch needs at least one
    		// entry in activityStack.
    		for(int i = AppUtils.activityStack.size() - 1; i >= 0; i--) {
		        Activity tempActivity = (Activity)AppUtils.activityStack.get(i);
		        if(tempActivity != null)  {
		            tempActivity.finish();
		            AppUtils.activityStack.remove(i);
		        }
		        // At the last index the start screens held in static instance fields are finished
		        // too before exiting.
		        if (i == 0) {
		        	 if(StartActivity.instance != null) {
				            StartActivity.instance.finish();
				        }
			        if(PreStartActivity.instance != null) {
					    	PreStartActivity.instance.finish();
					    }
					 AppUtils.resetState();
					 System.exit(1);
		        }
    		}
    	}
	}
	
}
