/*
 * Toggles AppUtils.remindBeep on each click of its preference and commits the new value under
 * "remind_beep" in AppUtils.prefs, which must be non-null.
 */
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
		if(AppUtils.remindBeep)
			AppUtils.remindBeep = false;
		else
			AppUtils.remindBeep = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("remind_beep", AppUtils.remindBeep);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's default handling still
		// runs.
		return false;
	}
	
}
