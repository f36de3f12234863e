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
		if(AppUtils.isScanning)
			AppUtils.isScanning = false;
		else
			AppUtils.isScanning = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("camera_beep", AppUtils.isScanning);
    	editor.commit();
		return false;
	}
	
}
