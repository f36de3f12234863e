/*
 * Settings screen for the barcode scanner with beep, vibrate and torch checkboxes, stored in the
 * private "capture_setting" preference file. Each box starts from the matching AppUtils flag and
 * gets its own click listener, and onResume and onPause report the screen to Analytics.
 */
package com.gallavan.app;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.gallavan.util.AppUtils;
import com.analytics.agent.Analytics;

import dsji.fgpfgg.gdf.R;

public class CaptureSettingsActivity extends PreferenceActivity {
	private PreferenceManager preferenceManager;
	private CheckBoxPreference vibratePref;
	private CheckBoxPreference beepPref;
	private CheckBoxPreference torchPref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferenceManager = getPreferenceManager();
		// The file name and mode must be set before addPreferencesFromResource so the inflated
		// preferences read and write that file.
		preferenceManager.setSharedPreferencesName("capture_setting");
		preferenceManager.setSharedPreferencesMode(MODE_PRIVATE);
		
        addPreferencesFromResource(R.layout.capture_settings);
        getListView().setCacheColorHint(Color.parseColor("#00000000"));
        
        beepPref=(CheckBoxPreference)findPreference("camera_beep");
        // Each checked state is taken from the AppUtils flag, replacing whatever value the
        // preference file held.
        beepPref.setChecked(AppUtils.cameraBeep);
        beepPref.setOnPreferenceClickListener(new CameraBeepToggle(this));
        vibratePref =(CheckBoxPreference)findPreference("camera_vibrate");
        vibratePref.setChecked(AppUtils.cameraVibrate);
        vibratePref.setOnPreferenceClickListener(new CameraVibrateToggle(this));
        torchPref=(CheckBoxPreference)findPreference("camera_flash_mode_torch");
        torchPref.setChecked(AppUtils.cameraTorch);
        torchPref.setOnPreferenceClickListener(new CameraTorchToggle(this));
	}
	
	@Override  
    protected void onPause() {  
        super.onPause();	
        Analytics.onPause(CaptureSettingsActivity.this); 
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(CaptureSettingsActivity.this);
	}
}
