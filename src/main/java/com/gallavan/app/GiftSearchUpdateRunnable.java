package com.gallavan.app;

final class GiftSearchUpdateRunnable implements Runnable {
	final GiftSearchThread searchThread;

	GiftSearchUpdateRunnable(GiftSearchThread giftSearchThread) {
        super();
        this.searchThread = giftSearchThread;
    }

	/**
	 * On the UI handler, clears the shown list, fills it from recentItems, and only then notifies,
	 * so the adapter never sees a half-built list.
	 */
	@Override
    public final void run() {
        searchThread.watcher.activity.suggestions.clear();
        searchThread.watcher.activity.suggestions.addAll(searchThread.watcher.activity.recentItems);
        searchThread.watcher.activity.listAdapter.notifyDataSetChanged();
    }
}
