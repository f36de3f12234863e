/*
 * Toggles AppUtils.cameraBeep on each click of its preference and commits the new value under
 * "camera_beep" in AppUtils.prefs, which must be non-null by then.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

final class SettingsCameraBeepListener implements android.preference.Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;
	
	SettingsCameraBeepListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(AppUtils.cameraBeep)
			AppUtils.cameraBeep = false;
		else
			AppUtils.cameraBeep = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("camera_beep", AppUtils.cameraBeep);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs.
		return false;
	}
	
}
