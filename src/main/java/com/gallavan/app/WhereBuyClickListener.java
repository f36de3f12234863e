/*
 * On click, opens WhereBuyActivity for the host activity's product. Its DP_ID joins productInfo's
 * urlCrc and siteId with a hyphen, so 12345 and 7 give "12345-7". The whereBuyInfo object, the
 * product title and the lowest price go along as extras.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class WhereBuyClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	WhereBuyClickListener(DpPageFiller pageFiller) {
		owner = pageFiller;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.host.activity, WhereBuyActivity.class);
		intent.putExtra("DP_ID", new StringBuilder(String.valueOf(
				owner.host.activity.productInfo.getUrlCrc())).append("-").append(owner.host.activity.productInfo.getSiteId()).toString());
		intent.putExtra("TO_WHERE_BUY", owner.host.activity.whereBuyInfo);
		intent.putExtra("TITLE", owner.host.activity.productInfo.getTitle());
		intent.putExtra("PRICE_START", owner.host.activity.productInfo.getLowestPrice());
		owner.host.activity.startActivity(intent);
	}
}
