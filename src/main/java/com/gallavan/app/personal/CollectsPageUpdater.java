/*
 * Applies a fetched collects page on the UI thread. It appends the products to the activity's
 * collectList, refreshes the list view and scrolls to the first new row. A null page shows an
 * error toast instead. Both paths set hasMore back to true so another page can be requested.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.data.CollectList;
import com.gallavan.model.ProductInfo;

import java.util.Iterator;

final class CollectsPageUpdater implements Runnable {

	CollectsPageUpdater(final CollectsPageLoadThread collectsPageLoadThread,
			final CollectList collectList) {
		this.owner = collectsPageLoadThread;
		this.response = collectList;
	}

	@Override
	public final void run() {
		if (this.response != null) {
			Iterator<ProductInfo> iterator = this.response.getProducts()
					.iterator();

			while (iterator.hasNext()) {
				ProductInfo productInfo = (ProductInfo) iterator.next();

				this.owner.activity.collectList.add(productInfo);
			}

			this.owner.activity.listView
					.setAdapter(this.owner.activity.adapter);
			this.owner.activity.listView.setVisibility(View.GONE);
			this.owner.activity.adapter.notifyDataSetChanged();
			this.owner.activity.listView.setVisibility(View.VISIBLE);
			// This jumps to the first row of the page just appended. With 30 items now in the list
			// and a page size of 10, the selection goes to index 20.
			this.owner.activity.listView.setSelection(this.owner.activity.collectList
					.size()
					- Integer.valueOf(this.response.getPageSize()).intValue());

			this.owner.activity.hasMore = true;

			return;
		}

		Toast.makeText(this.owner.activity,
				"网络传输出错，请重试", Toast.LENGTH_SHORT).show();
		this.owner.activity.hasMore = true;
	}

	private final CollectList response;

	final CollectsPageLoadThread owner;
}
