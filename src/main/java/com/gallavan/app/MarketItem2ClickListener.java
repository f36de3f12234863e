/*
 * Handles a click on the third market row of a product. After AppUtils.checkNetwork passes, an
 * item whose more flag is "1" opens MoremarketActivity with a DP_ID built from the host activity's
 * productInfo, plus the item's market name, site id and URL. Any other item opens BrowserActivity
 * on the item's URL and title.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.model.ProductItem;
import com.gallavan.util.AppUtils;

import java.util.List;

final class MarketItem2ClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	/**
	 * The list is shared with the page filler. Index 2 must exist by the time of a click, or get
	 * throws IndexOutOfBoundsException.
	 */
	private final List items;

	MarketItem2ClickListener(DpPageFiller pageFiller, List list) {
		owner = pageFiller;
		items = list;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(owner.host.activity)) {
			if (((ProductItem) items.get(2)).getMore().equals("1")) {
				Intent intent = new Intent(owner.host.activity, MoremarketActivity.class);
				// The product's urlCrc and siteId are joined with a hyphen, so urlCrc 12345 and
				// siteId 7 give "12345-7".
				intent.putExtra("DP_ID", new StringBuilder(String.valueOf(
						owner.host.activity.productInfo.getUrlCrc())).append("-").append(owner.host.activity.productInfo.getSiteId()).toString());
				intent.putExtra("MARKET_NAME", ((ProductItem) items.get(2)).getMarketName());
				intent.putExtra("SITE_ID", ((ProductItem) items.get(2)).getSiteId());
				intent.putExtra("URL", ((ProductItem) items.get(2)).getUrl());				
				owner.host.activity.startActivity(intent);
			} else {
				// Both outcomes of the getUrlM test send the same URL and TITLE extras to
				// BrowserActivity.
				if (((ProductItem) items.get(2)).getUrlM().equals("1")) {
					Intent intent = new Intent(owner.host.activity, BrowserActivity.class);
					intent.putExtra("URL", ((ProductItem) items.get(2)).getUrl());
					intent.putExtra("TITLE", ((ProductItem) items.get(2))
							.getTitle());
					owner.host.activity.startActivity(intent);
				} else {
					Intent intent = new Intent(owner.host.activity, BrowserActivity.class);
					intent.putExtra("URL", ((ProductItem) items.get(2)).getUrl());
					intent.putExtra("TITLE", ((ProductItem) items.get(2))
							.getTitle());
					owner.host.activity.startActivity(intent);
				}			
			}
		}
	}

}
