/*
 * A preference click listener that toggles the shared torch flag and persists it in
 * AppUtils.prefs.
 */
package com.gallavan.app;

import android.preference.Preference;

import com.gallavan.util.AppUtils;

/**
 * Flips AppUtils.cameraTorch on each click and stores the new value under "camera_flash_mode_torch".
 */
final class CameraTorchToggle implements Preference.OnPreferenceClickListener {
	CameraTorchToggle(CaptureSettingsActivity capturesettingsactivity) {
		activity = capturesettingsactivity;
	}

	final CaptureSettingsActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (!AppUtils.cameraTorch)
			AppUtils.cameraTorch = true;
		else
			AppUtils.cameraTorch = false;
		android.content.SharedPreferences.Editor editor = AppUtils.prefs
				.edit();
		editor.putBoolean("camera_flash_mode_torch", AppUtils.cameraTorch);
		// commit() writes synchronously, so once the click returns the stored
		// "camera_flash_mode_torch" value matches AppUtils.cameraTorch.
		editor.commit();
		// Returning false reports the click as not consumed, so the preference's default handling
		// still runs.
		return false;
	}
}
