/*
 * Opens the reviews screen for the third good feature of the product, passing its url_crc and
 * site_id, a title built from the feature text, and the feature's id.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class GoodFeatureReviewsClickListener2 implements View.OnClickListener {
	final DpPageFiller holder;
	
	GoodFeatureReviewsClickListener2(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Both getFeatureGoods and getFeatureGoodIds must hold at least three entries, or the get
		// call throws on tap.
		Intent it = new Intent(holder.host.activity, ListFeatureReviewsActivity.class);
		it.putExtra("url_crc", holder.host.activity.whereBuyInfo.getProduct().getUrlCrc());
		it.putExtra("site_id", holder.host.activity.whereBuyInfo.getProduct().getSiteId());
		// The feature text and the id both come from index 2 of the good-feature lists.
		it.putExtra("title", "用户评价-" + (String)holder.host.activity.whereBuyInfo.getFeatureGoods().get(2));
		it.putExtra("feature_good_id", (String)holder.host.activity.whereBuyInfo.getFeatureGoodIds().get(2));
		holder.host.activity.startActivity(it);
	}
}
