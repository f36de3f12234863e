/*
 * Flips AppUtils.remindVibrate on each click and commits it under "remind_vibrate" in
 * AppUtils.prefs, which must already be non-null.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

/**
 * 提醒震动
 * */
final class SettingsRemindVibrateListener implements android.preference.Preference.OnPreferenceClickListener {
	
	final SettingsActivity activity;

	SettingsRemindVibrateListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(AppUtils.remindVibrate)
			AppUtils.remindVibrate = false;
		else
			AppUtils.remindVibrate = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("remind_vibrate", AppUtils.remindVibrate);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's own click handling
		// still runs.
		return false;
	}
}
