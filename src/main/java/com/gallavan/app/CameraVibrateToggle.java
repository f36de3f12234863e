/*
 * A preference click listener that toggles the shared camera vibrate flag and saves it to
 * AppUtils.prefs.
 */
package com.gallavan.app;

import android.preference.Preference;

import com.gallavan.util.AppUtils;

/**
 * Flips AppUtils.cameraVibrate on each click and stores the new value under "camera_vibrate".
 */
final class CameraVibrateToggle implements Preference.OnPreferenceClickListener {
	CameraVibrateToggle(CaptureSettingsActivity capturesettingsactivity) {
		activity = capturesettingsactivity;
	}

	final CaptureSettingsActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (!AppUtils.cameraVibrate)
			AppUtils.cameraVibrate = true;
		else
			AppUtils.cameraVibrate = false;
		android.content.SharedPreferences.Editor editor = AppUtils.prefs
				.edit();
		editor.putBoolean("camera_vibrate", AppUtils.cameraVibrate);
		// commit() writes synchronously, so once the click returns the stored "camera_vibrate"
		// value matches AppUtils.cameraVibrate.
		editor.commit();
		// Returning false tells the preference framework the click was not consumed.
		return false;
	}
}
