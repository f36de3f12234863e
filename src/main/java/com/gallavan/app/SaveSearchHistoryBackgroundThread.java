/*
 * Moves the trimmed keyword to the newest end of the stored search history, kept as "a; b; c; "
 * with each entry ending in "; ", and writes it back with a blocking commit.
 */
package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.util.AppUtils;

final class SaveSearchHistoryBackgroundThread extends Thread {

	final Main activity;
	private final String keyword;

	SaveSearchHistoryBackgroundThread(Main main, String keyword) {
		activity = main;
		this.keyword = keyword;
	}

	public final void run() {
		String history = AppUtils.prefs.getString("his_jianke_search", "");
		String entry = (new StringBuilder(this.keyword.trim())).append("; ").toString();
		// A leading "; " makes the first entry match only as a whole entry: "tv; phone; " with
		// "phone" becomes "; tv; phone; ", then "; tv; ", then "tv; ", and "phone; " is appended
		// to give "tv; phone; ".
		if (("; " + history).contains("; " + entry))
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
