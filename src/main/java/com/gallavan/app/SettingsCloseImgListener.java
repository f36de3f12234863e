/*
 * Flips AppUtils.imageLoadDisabled on each click and commits it under "close_img" in
 * AppUtils.prefs, which must already be non-null.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.preference.Preference;

import com.gallavan.util.AppUtils;

/**
 * 关闭图片
 * */
final class SettingsCloseImgListener implements android.preference.Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	SettingsCloseImgListener(SettingsActivity pactivity){
		this.activity = pactivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		if(AppUtils.imageLoadDisabled)
			AppUtils.imageLoadDisabled = false;
		else
			AppUtils.imageLoadDisabled = true;
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putBoolean("close_img", AppUtils.imageLoadDisabled);
    	editor.commit();
		// Returning false leaves the click unconsumed, so the preference's own click handling
		// still runs.
		return false;
	}
}
