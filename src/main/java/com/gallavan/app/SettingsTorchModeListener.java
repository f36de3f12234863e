/*
 * Toggles AppUtils.cameraTorch on each click and commits the new value under
 * "camera_flash_mode_torch" in AppUtils.prefs, which must be non-null.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

final class SettingsTorchModeListener implements android.preference.Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;
	
	SettingsTorchModeListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(AppUtils.cameraTorch)
			AppUtils.cameraTorch = false;
		else
			AppUtils.cameraTorch = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("camera_flash_mode_torch", AppUtils.cameraTorch);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's default handling still
		// runs.
		return false;
	}
	
}
