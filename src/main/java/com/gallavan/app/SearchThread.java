/*
 * Fetches keyword suggestions for the trimmed search box text off the UI thread into
 * activity.searchResults, then posts SearchUiTask to show them.
 */
package com.gallavan.app;

import com.gallavan.api.MainApi;

final class SearchThread extends Thread {
	final SearchTextWatcher watcher;

	SearchThread(SearchTextWatcher searchTextWatcher) {
		watcher = searchTextWatcher;
	}

	public final void run() {
		watcher.activity.searchResults.clear();
		watcher.activity.searchResults = MainApi.suggestKeywords(watcher.activity.searchInput.getEditableText().toString().trim());
		watcher.activity.handler.post(new SearchUiTask(this));
	}
}
