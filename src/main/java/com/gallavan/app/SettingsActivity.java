/*
 * Builds the settings screen from a preference resource stored in the private "app_setting"
 * preferences file. Each of six checkboxes is first set from a static flag in AppUtils, then given
 * its own click listener that receives this activity. The checkbox keys must exist in the
 * resource, or findPreference returns null and setChecked throws.
 */
package com.gallavan.app;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class SettingsActivity extends PreferenceActivity {
	private CheckBoxPreference cameraBeepPref;
	private CheckBoxPreference cameraVibratePref;
	private CheckBoxPreference remindBeepPref;
	private CheckBoxPreference remindVibratePref;
	private CheckBoxPreference cameraTorchPref;

	private PreferenceManager preferenceManager;
	private CheckBoxPreference showImagePref;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstantstate) {
		super.onCreate(savedInstantstate);
		// The file name and mode must be set before addPreferencesFromResource so the inflated
		// preferences read and write "app_setting" rather than the default file.
		preferenceManager = getPreferenceManager();
		// preferenceManager中指定的SharedPreferences的name即"app_setting"，mode为私有，只能创建它的应用访问。
		preferenceManager.setSharedPreferencesName("app_setting");
		preferenceManager.setSharedPreferencesMode(MODE_PRIVATE);
		int resId = R.layout.settings;
		addPreferencesFromResource(resId);

		ListView listView = getListView();
		// A fully transparent cache colour hint, so the list keeps its background while scrolling.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		
	
		
		showImagePref = (CheckBoxPreference) findPreference("show_image");
		// Checked means image loading is disabled, mirroring AppUtils.imageLoadDisabled rather
		// than an "images on" flag. setChecked also persists the value, so the in-memory flag
		// overrides what the file held.
		showImagePref.setChecked(AppUtils.imageLoadDisabled);
		showImagePref.setOnPreferenceClickListener(new SettingsCloseImgListener(this));
		
		// 声音
		cameraBeepPref = (CheckBoxPreference) findPreference("camera_beep");
		cameraBeepPref.setChecked(AppUtils.cameraBeep);
		cameraBeepPref.setOnPreferenceClickListener(new SettingsCameraBeepListener(this));

		// 震动
		cameraVibratePref = (CheckBoxPreference) findPreference("camera_vibrate");
		cameraVibratePref.setChecked(AppUtils.cameraVibrate);
		cameraVibratePref.setOnPreferenceClickListener(new SettingsCameraVibrateListener(this));

		// 开启闪光灯
		cameraTorchPref = (CheckBoxPreference) findPreference("camera_flash_mode_torch");
		cameraTorchPref.setChecked(AppUtils.cameraTorch);
		cameraTorchPref.setOnPreferenceClickListener(new SettingsTorchModeListener(this));

		// 关注更新所使用的提示是声音
		remindBeepPref = (CheckBoxPreference) findPreference("remind_beep");
		remindBeepPref.setChecked(AppUtils.remindBeep);
		remindBeepPref.setOnPreferenceClickListener(new SettingsRemindBeepListener(this));

		// 关注更新所使用的提示是震动
		remindVibratePref = (CheckBoxPreference) findPreference("remind_vibrate");
		remindVibratePref.setChecked(AppUtils.remindVibrate);
		remindVibratePref.setOnPreferenceClickListener(new SettingsRemindVibrateListener(this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls track this screen's visible time.
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(this);
	}

}
