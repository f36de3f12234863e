/*
 * Builds the price-off site query URL, in list form for a null searchValue and in search form
 * otherwise, and passes it to NewPriceOffActivity.fetchCategories. It posts the Notice list that
 * call returns to the activity's loadHandler under siteList. The looper prepared at the start is
 * quit after the post, so loop() returns straight away and run ends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Notice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffSiteLoaderThread extends Thread {

	final NewPriceOffActivity activity;

	PriceOffSiteLoaderThread(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void run() {

		// A looper is prepared and looped, and quits once the result has been posted.
		Looper.prepare();
		String brandUrl = "";

		ArrayList<Notice> brandArray = new ArrayList<Notice>();
		// A non-null searchValue is GBK-encoded and becomes prom_search_text; encoding errors are
		// printed and the URL is built anyway.
		if (activity.searchValue == null) {
			// Connect REST API to load merchants
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer
					.append("http://www.shopcompare.example/app/price_off/?filter=site&op=list&format=json");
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
					.append("http://www.shopcompare.example/app/price_off/?filter=site&op=search&format=json");
			brandBuffer.append("&prom_search_text=");
			try {
				brandBuffer.append(URLEncoder.encode(activity.searchValue,
						"GBK"));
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

		// On any exception brandArray stays the empty list created above, and that empty list is
		// what gets posted.
		try {
			brandArray = NewPriceOffActivity.fetchCategories(brandUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final Message message = new Message();
		final Bundle data = new Bundle();
		// The Notice list travels as element 0 of a one-item outer list, which is what the
		// receiving handler unwraps.
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(brandArray);
		data.putParcelableArrayList("siteList", arrayArray);
		message.setData(data);
		activity.loadHandler.sendMessage(message);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
