/*
 * Opens the reviews screen for the second bad feature of the product, passing its url_crc and
 * site_id, a title built from the feature text, and the feature's id.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class BadFeatureReviewsClickListener1 implements View.OnClickListener {
	final DpPageFiller holder;
	
	BadFeatureReviewsClickListener1(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Both getFeatureBads and getFeatureBadIds must hold at least two entries, or the get call
		// throws on tap.
		Intent it = new Intent(holder.host.activity, ListFeatureReviewsActivity.class);
		it.putExtra("url_crc", holder.host.activity.whereBuyInfo.getProduct().getUrlCrc());
		it.putExtra("site_id", holder.host.activity.whereBuyInfo.getProduct().getSiteId());
		// The feature text and the id both come from index 1 of the bad-feature lists.
		it.putExtra("title", "用户评价-" + (String)holder.host.activity.whereBuyInfo.getFeatureBads().get(1));
		it.putExtra("feature_bad_id", (String)holder.host.activity.whereBuyInfo.getFeatureBadIds().get(1));
		holder.host.activity.startActivity(it);
	}
}
