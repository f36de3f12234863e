/*
 * Copies the fetched suggestions into displayItems, the list the history adapter shows, and
 * refreshes that adapter on the UI thread.
 */
package com.gallavan.app;

final class SearchUiTask implements Runnable {
	final SearchThread searchThread;

	SearchUiTask(SearchThread searchThread) {
		this.searchThread = searchThread;
	}

	public final void run() {
		searchThread.watcher.activity.displayItems.clear();
		searchThread.watcher.activity.displayItems.addAll(searchThread.watcher.activity.searchResults);
		searchThread.watcher.activity.historyAdapter.notifyDataSetChanged();
	}
}
