/*
 * Provides the base ActivityGroup for the tabbed screens: it keeps the five tab views for
 * subclasses, records each created activity in AppUtils.activityStack and reports pause and resume
 * to Analytics. onCreate pushes this activity onto the shared stack, and onBackPressed pops it, or
 * ends the process when the only entry left is a HomeActivity.
 */
package com.gallavan.app;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.analytics.agent.Analytics;
import com.gallavan.util.AppUtils;

public class PLTActivity extends ActivityGroup {

	private static final String TAG = PLTActivity.class.getSimpleName();
	//-------部分主要窗口引用集合
	protected LinearLayout searchTab;
	protected LinearLayout scanTab;
	protected LinearLayout userTab;
	protected LinearLayout promotionTab;
	protected LinearLayout homeTab;
	
	@Override
	public void onBackPressed() {
		int size = AppUtils.activityStack.size();
		//------------ 处理赢窗口的逻辑
		if( size == 1 && AppUtils.activityStack.get(0) instanceof HomeActivity) {

			if(HomeActivity.notificationManager != null)
				HomeActivity.notificationManager.cancelAll();
			
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) { // System compatible with Android version before 2.2
	            ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
	            manager.restartPackage(getPackageName());
	            System.exit(0);
			}
			else {//  android 2.2 or later version
				((PLTActivity)AppUtils.activityStack.get(0)).finish();
				AppUtils.activityStack.clear();
				
				if(StartActivity.instance != null)
					StartActivity.instance.finish();
				
				if(PreStartActivity.instance != null)
					PreStartActivity.instance.finish();
				
				AppUtils.resetState();
				
				System.exit(1);
			
			}
		}
		else {
			// Only the top entry is popped; an activity that is not on top still finishes but
			// stays in the stack.
			if(this == AppUtils.activityStack.get(size - 1)) {				
				AppUtils.activityStack.remove(size - 1);
				
				AppUtils.resetState();
			}
			
			this.finish();
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		AppUtils.resetState();
		
		AppUtils.activityStack.add(this);
		
		// Once the stack holds 12 or more, five activities are closed from index 1, keeping the
		// root at index 0; removing index 1 shifts the next one into place, so a stack of 12
		// shrinks to 7.
		if(AppUtils.activityStack.size() >= 12)
			for (int i = 1; i <= 5; i++)
			{
				AppUtils.resetState();
				
				// closes the activity through the base class, bypassing this class's stack handling
				((PLTActivity)AppUtils.activityStack.get(1)).callSuperOnBackPressed();
				AppUtils.activityStack.remove(1);
			}

		AppUtils.resetState();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returns false even after handling the search key, so the event is not consumed.
		if( keyCode == KeyEvent.KEYCODE_SEARCH ) {
			Intent intent = new Intent(this, Main.class);
			startActivity(intent);
		}
		
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause( this );
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume( this );
	}
	
	@Override
	public void onStop() {
		super.onStop();

	}

	private void callSuperOnBackPressed() {
		super.onBackPressed();
	}
}
