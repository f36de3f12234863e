package com.gallavan.app;

import com.gallavan.api.MainApi;

final class GiftSearchThread extends Thread {
	final GiftSearchWatcher watcher;

	GiftSearchThread(GiftSearchWatcher giftSearchWatcher) {
        super();
        this.watcher = giftSearchWatcher;
    }

	/**
	 * Runs off the main thread. It replaces recentItems with the lookup result for the trimmed
	 * query, then posts the copy into the UI list.
	 */
	@Override
    public final void run() {
		watcher.activity.recentItems.clear();
		watcher.activity.recentItems = MainApi.suggestReviews(watcher.activity.searchEditText.getEditableText().toString().trim());
        watcher.activity.uiHandler.post(new GiftSearchUpdateRunnable(this));
    }
}
