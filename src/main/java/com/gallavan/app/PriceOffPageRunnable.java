/*
 * Applies a fetched next page on the handler's thread. Non-empty items are appended and the
 * adapter is notified, and in every case the list footer is updated afterward.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class PriceOffPageRunnable implements Runnable {
	private final ArrayList items1;
	final PriceOffPageThread task;
	
	PriceOffPageRunnable(final PriceOffPageThread task, final ArrayList items){
		this.task = task;
		this.items1 = items;
	}
	
	@Override
	public final void run() {
		// A null result adds no items but still updates the footer.
		if(items1 != null){
			// 显示列表
			if(items1.size() == 0){
				PriceOffListActivity.updateListFooter(task.activity);
			}else{
				task.activity.items.addAll(items1);
				task.activity.adapter.notifyDataSetChanged();
				PriceOffListActivity.updateListFooter(task.activity);
			}
		}else{
			PriceOffListActivity.updateListFooter(task.activity);
		}
	}

}
