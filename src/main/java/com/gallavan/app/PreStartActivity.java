/*
 * Start-up splash screen. It initialises the analytics agent, shows a full-screen layout and
 * resets app state through AppUtils. On every resume it empties the shared activity stack and
 * schedules DelayedStartRunnable to run 500 ms later on the main thread.
 */
package com.gallavan.app;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.analytics.agent.Analytics;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class PreStartActivity extends Activity{
	/**
	 * A static handle to the most recently created splash screen, assigned in onCreate.
	 */
	public static PreStartActivity instance;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised first, before the analytics pause and resume reports made by this and other
		// screens.
		Analytics.init(this);
		// Turn off the window's title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.prestart);
		instance = this; 
		AppUtils.resetState();
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override	
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);

		if (null != AppUtils.activityStack)
			AppUtils.activityStack.clear();
		// Posted on each resume, so coming back to this screen schedules another delayed start.
		new Handler().postDelayed(new DelayedStartRunnable(this), 500);
	}
	
	@Override
	protected void onStop()	{
		super.onStop();
	}	
}
