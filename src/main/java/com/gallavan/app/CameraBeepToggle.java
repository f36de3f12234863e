/*
 * A preference click listener that toggles the shared camera beep flag and saves it to
 * AppUtils.prefs.
 */
package com.gallavan.app;

import android.preference.Preference;

import com.gallavan.util.AppUtils;

/**
 * Flips AppUtils.cameraBeep on each click and stores the new value under "camera_beep".
 */
final class CameraBeepToggle implements Preference.OnPreferenceClickListener {
	CameraBeepToggle(CaptureSettingsActivity capturesettingsactivity) {
		activity = capturesettingsactivity;
	}

	final CaptureSettingsActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if (!AppUtils.cameraBeep)
			AppUtils.cameraBeep = true;
		else
			AppUtils.cameraBeep = false;
		android.content.SharedPreferences.Editor editor = AppUtils.prefs
				.edit();
		editor.putBoolean("camera_beep", AppUtils.cameraBeep);
		// commit() writes synchronously, so once the click returns the stored "camera_beep" value
		// matches AppUtils.cameraBeep.
		editor.commit();
		// Returning false tells the preference framework the click was not consumed.
		return false;
	}
}
