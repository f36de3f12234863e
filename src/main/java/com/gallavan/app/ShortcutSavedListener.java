/*
 * Dialog click handler that creates nothing and only records the answer: it sets
 * AppUtils.shortcutAnswered and stores true under "Shortcutversion" plus the current versionCode.
 */
package com.gallavan.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

final class ShortcutSavedListener implements DialogInterface.OnClickListener {

	ShortcutSavedListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		AppUtils.shortcutAnswered = true;
		// AppUtils.prefs is used without a null check, so it must already be set here.
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putBoolean("Shortcutversion" + AppUtils.versionCode, true);
		editor.commit();
	}

	final HomeActivity activity;
}
