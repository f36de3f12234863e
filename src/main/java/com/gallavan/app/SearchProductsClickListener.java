/*
 * On tap, when the network check passes, opens the product list screen searching for the current
 * product's same-category query, marked as a typed search rather than a scanner one.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class SearchProductsClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	SearchProductsClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(holder.host.activity)) {
			Intent it = new Intent(holder.host.activity,
					ListProductsActivity.class);
			it.putExtra("searchValue", holder.host.activity.productInfo.getSameCategoryQuery());
			it.putExtra("SEARCH_BY_SCANNER", false);
			holder.host.activity.startActivity(it);
        }
	}
}
