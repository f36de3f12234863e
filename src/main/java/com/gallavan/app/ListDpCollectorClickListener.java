/*
 * On click, when AppUtils.checkNetwork passes for the host activity, opens ListDPCollectorActivity
 * with the product's url_crc and site_id. When the check fails, nothing happens.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class ListDpCollectorClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	ListDpCollectorClickListener(DpPageFiller pageFiller) {
		owner = pageFiller;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(owner.host.activity)) {
			Intent intent = new Intent(owner.host.activity, ListDPCollectorActivity.class);
			// This is the same pair that other listeners join with a hyphen into DP_ID, but here
			// it is read from whereBuyInfo's product rather than from productInfo.
			intent.putExtra("url_crc", owner.host.activity.whereBuyInfo.getProduct().getUrlCrc());
			intent.putExtra("site_id", owner.host.activity.whereBuyInfo.getProduct().getSiteId());
			owner.host.activity.startActivity(intent);
		}
	}

}
