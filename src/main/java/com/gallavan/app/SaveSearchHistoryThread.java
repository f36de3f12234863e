/*
 * Moves the trimmed keyword to the newest end of the stored search history, kept as entries each
 * ending in "; ", and writes it back with a blocking commit.
 */
package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

final class SaveSearchHistoryThread extends Thread {

	final Main activity;
	private final String keyword;

	SaveSearchHistoryThread(Main main, String keyword) {
		activity = main;
		this.keyword = keyword;
	}

	public final void run() {
		String history = AppUtils.prefs.getString("his_jianke_search", "");
		String entry = (new StringBuilder(this.keyword.trim())).append("; ").toString();
		// The test looks for "phone; " anywhere, but removal needs "; phone; ", so "smartphone; "
		// with "phone" keeps its text and becomes "smartphone; phone; ".
		if (history.contains(entry))
			history = ("; " + history).replace("; " + entry, "; ").substring(2);
		String[] entries = history.split("; ");
		// keep at most ten entries by dropping the oldest one
		if (entries.length >= 10)
			history = history.substring(entries[0].length() + 2);
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putString("his_jianke_search", (new StringBuilder(history))
				.append(entry).toString());
		editor.commit();
	}
}
