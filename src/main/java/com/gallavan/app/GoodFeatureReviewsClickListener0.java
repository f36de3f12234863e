/*
 * Opens the reviews screen for the first good feature of the product, passing its url_crc and
 * site_id, a title, and the id of the first entry in the good-feature lists.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class GoodFeatureReviewsClickListener0 implements View.OnClickListener {
	final DpPageFiller holder;
	
	GoodFeatureReviewsClickListener0(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Both getFeatureGoods and getFeatureGoodIds must hold at least one entry, or the get call
		// throws on tap.
		Intent it = new Intent(holder.host.activity, ListFeatureReviewsActivity.class);
		it.putExtra("url_crc", holder.host.activity.whereBuyInfo.getProduct().getUrlCrc());
		it.putExtra("site_id", holder.host.activity.whereBuyInfo.getProduct().getSiteId());
		// The title is the prefix plus the feature text; the id is that feature's id.
		it.putExtra("title", "用户评价-" + (String)holder.host.activity.whereBuyInfo.getFeatureGoods().get(0));
		it.putExtra("feature_good_id", (String)holder.host.activity.whereBuyInfo.getFeatureGoodIds().get(0));
		holder.host.activity.startActivity(it);
	}
}
