/*
 * Applies a "load more" result on the UI thread: a non-empty list is appended to the activity's
 * products and the adapter refreshed; whether the result is null, empty or not, updateLoadingState
 * runs last.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class SaleListMoreRunnable implements Runnable {
	
	private final ArrayList	items;
	final SaleListMoreThread fetchThread;

	SaleListMoreRunnable(SaleListMoreThread fetchThread, ArrayList items) {
		this.fetchThread = fetchThread;
		this.items = items;
	}

	public final void run() {
		if(items != null)
		{
			if(this.items.size() == 0)
			{
				fetchThread.activity.updateLoadingState();
				return ;
			}
			else
			{
				this.fetchThread.activity.products.addAll(items);
				this.fetchThread.activity.adapter.notifyDataSetChanged();
				fetchThread.activity.updateLoadingState();
			}
        }
		else
			fetchThread.activity.updateLoadingState();
	}
}
