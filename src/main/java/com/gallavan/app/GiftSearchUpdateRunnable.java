package com.gallavan.app;

final class GiftSearchUpdateRunnable implements Runnable {
	final GiftSearchThread searchThread;

	GiftSearchUpdateRunnable(GiftSearchThread giftSearchThread) {
        super();
        this.searchThread = giftSearchThread;
    }

	@Override
    public final void run() {
        // An answer to text that has changed since is dropped, so an older answer that comes late
        // does not replace the newer one.
        if (!searchThread.keyword.equals(searchThread.watcher.activity.searchEditText.getEditableText().toString().trim())) {
            return;
        }
        searchThread.watcher.activity.recentItems = searchThread.items;
        searchThread.watcher.activity.suggestions.clear();
        searchThread.watcher.activity.suggestions.addAll(searchThread.watcher.activity.recentItems);
        searchThread.watcher.activity.listAdapter.notifyDataSetChanged();
    }
}
