package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Notice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Loads the discount merchant list for the current site and posts it to shopHandler.
 */
final class SaleProductSiteLoaderThread extends Thread {

	final SaleProductSpinnerListener owner;

	SaleProductSiteLoaderThread(final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void run() {

		// The looper is prepared for this thread and quit once the result is posted.
		Looper.prepare();
		// 加载商家
		// Connect REST API to load merchants
		String brandUrl = "";

		ArrayList<Notice> brandArray = new ArrayList<Notice>();
		if (owner.activity.searchValue == null) {
			// Connect REST API to load merchants
			final StringBuffer brandBuffer = new StringBuffer();
			// siteId is appended unencoded; an empty id yields "site_id=".
			brandBuffer
					.append("http://www.shopcompare.example/app/discount/?filter=site&op=list&format=json&site_id="
							+ owner.activity.siteId);
			brandBuffer.append("&brand=");
			try {
				brandBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			brandUrl = brandBuffer.toString();
		} else {
			// Connect REST API to search merchants
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer
					.append("http://www.shopcompare.example/app/discount/?filter=site&op=search&format=json&site_id="
							+ owner.activity.siteId);
			brandBuffer.append("&prom_search_text=");
			try {
				// The search text is GBK-encoded to match the server's expected charset.
				brandBuffer
						.append(URLEncoder.encode(owner.activity.searchValue, "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			brandBuffer.append("&brand=");
			try {
				brandBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			brandUrl = brandBuffer.toString();
		}

		// On failure an empty list is posted, so the handler still runs.
		try {
			brandArray = NewSaleProductActivity.fetchCategories(brandUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final Message message = new Message();
		final Bundle data = new Bundle();
		// The handler reads the list from index 0 under "siteList".
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(brandArray);
		data.putParcelableArrayList("siteList", arrayArray);
		message.setData(data);
		owner.activity.shopHandler.sendMessage(message);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
