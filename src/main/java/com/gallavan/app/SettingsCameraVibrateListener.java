/*
 * Flips AppUtils.cameraVibrate on each click and commits it under "camera_vibrate" in
 * AppUtils.prefs, which must already be non-null.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

final class SettingsCameraVibrateListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;
	
	SettingsCameraVibrateListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(!AppUtils.cameraVibrate)
			AppUtils.cameraVibrate = true;
		else
			AppUtils.cameraVibrate = false;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("camera_vibrate", AppUtils.cameraVibrate);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's own click handling
		// still runs.
		return false;
	}
	
}
