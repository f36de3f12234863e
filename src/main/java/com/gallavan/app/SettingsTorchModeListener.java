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
		if(AppUtils.hasUpdate)
			AppUtils.hasUpdate = false;
		else
			AppUtils.hasUpdate = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("camera_flash_mode_torch", AppUtils.hasUpdate);
    	editor.commit();
		return false;
	}
	
}
