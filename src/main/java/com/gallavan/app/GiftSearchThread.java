package com.gallavan.app;

import com.gallavan.api.MainApi;

import java.util.List;

final class GiftSearchThread extends Thread {
	final GiftSearchWatcher watcher;
	// The text is read where the thread is made, on the UI thread; the answer stays with the thread.
	final String keyword;
	List<String> items;

	GiftSearchThread(GiftSearchWatcher giftSearchWatcher) {
        super();
        this.watcher = giftSearchWatcher;
        this.keyword = watcher.activity.searchEditText.getEditableText().toString().trim();
    }

	@Override
    public final void run() {
		items = MainApi.suggestReviews(keyword);
        watcher.activity.uiHandler.post(new GiftSearchUpdateRunnable(this));
    }
}
