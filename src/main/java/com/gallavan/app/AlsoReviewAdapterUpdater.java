/*
 * Runs on the activity's handler once a page of recommended products arrives. It appends every
 * product to the shared items list, refreshes the list view and ends the loading state through
 * AlsoReviewActivity.onLoadFinished.
 */
package com.gallavan.app;

import android.view.View;

import com.gallavan.data.ProductSearchResult;
import com.gallavan.model.ProductInfo;

import java.util.Iterator;

final class AlsoReviewAdapterUpdater implements Runnable {
	private final ProductSearchResult result;
	final AlsoReviewPageLoader holder;
	
	AlsoReviewAdapterUpdater(AlsoReviewPageLoader h, ProductSearchResult requestresult) {
		holder = h;
		result = requestresult;
	}
	
	@Override
	public final void run() {
		for(Iterator iterator = result.getProducts().iterator(); iterator.hasNext(); holder.activity.items.add((ProductInfo)iterator.next()));
		holder.activity.listView.setAdapter(holder.activity.adapter);
		holder.activity.listView.setVisibility(View.GONE);
        holder.activity.adapter.notifyDataSetChanged();
        holder.activity.listView.setVisibility(View.VISIBLE);
        // Scrolls so the row ten from the end is at the top; with 30 items the selection is row
        // 20.
        holder.activity.listView.setSelection(holder.activity.items.size() - 10);
        AlsoReviewActivity.onLoadFinished(holder.activity);
	}
}
