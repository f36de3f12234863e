/*
 * Dialog click handler that creates a home-screen shortcut through HomeActivity unless hasShortcut
 * reports one already. It shows a toast in both cases, then records the answer in
 * AppUtils.shortcutAnswered and in the preferences.
 */
package com.gallavan.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class ShortcutCreateListener implements DialogInterface.OnClickListener {

	ShortcutCreateListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// createShortcut runs only when hasShortcut returns false; otherwise the second toast is
		// shown instead.
		if (!HomeActivity.hasShortcut(activity)) {
			HomeActivity.createShortcut(activity);
			Toast.makeText(activity, "\u521B\u5EFA\u6210\u529F!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "\u5FEB\u6377\u65B9\u5F0F\u5DF2\u7ECF\u5B58\u5728\uFF0C\u4E0D\u518D\u91CD\u590D\u521B\u5EFA", Toast.LENGTH_SHORT).show();
		}
		// Both branches record the "Shortcutversion" + versionCode key, so the prompt is keyed to the
		// current versionCode.
		AppUtils.shortcutAnswered = true;
		// AppUtils.prefs is used without a null check, so it must already be set before this
		// dialog is answered.
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putBoolean("Shortcutversion" + AppUtils.versionCode, true);
		editor.commit();
	}

	final HomeActivity activity;
}
