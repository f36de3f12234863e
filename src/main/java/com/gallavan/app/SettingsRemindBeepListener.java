package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

final class SettingsRemindBeepListener implements android.preference.Preference.OnPreferenceClickListener {
	
    final SettingsActivity activity;
	
	SettingsRemindBeepListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(AppUtils.useCache)
			AppUtils.useCache = false;
		else
			AppUtils.useCache = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("remind_beep", AppUtils.useCache);
    	editor.commit();
		return false;
	}
	
}
