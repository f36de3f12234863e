/*
 * Background loader that builds a brand query URL for the price-off service from the activity's
 * searchValue, passes it to NewPriceOffActivity.fetchBrands, and posts the resulting Tag list to
 * the activity's updateHandler. The looper is prepared at the start and quit after the post, so
 * the final loop() call returns at once and the thread ends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Tag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffBrandLoaderThread extends Thread {

	final NewPriceOffActivity activity;

	PriceOffBrandLoaderThread(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void run() {
		// 加载品牌
		// Connect REST API to load tags
		String brandUrl = "";
		// The looper is prepared before any network work and quit after the post.
		Looper.prepare();

		// 获取所有品牌
		ArrayList<Tag> brandArray = new ArrayList<Tag>();
		// A null searchValue selects the list query; any other value selects the search query,
		// with that text sent as prom_search_text.
		if (activity.searchValue == null) {
			// Connect REST API to load tags
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer
					.append("http://www.shopcompare.example/app/price_off/?filter=brand&op=list&format=json");
			brandBuffer.append("&brand=");
			// A GBK encoding failure is only printed; the URL is still built and used.
			try {
				brandBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			brandUrl = brandBuffer.toString();
		} else {
			// Connect REST API to search tags
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer
					.append("http://www.shopcompare.example/app/price_off/?filter=brand&op=search&format=json");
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

		// If the fetch throws, brandArray keeps its empty initial list, so the handler still
		// receives a message, just with zero brands.
		try {
			brandArray = NewPriceOffActivity.fetchBrands(brandUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final Message message = new Message();
		final Bundle data = new Bundle();
		// The Tag list travels as the single element of an outer list stored under brandList, so
		// the receiver must read element 0.
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(brandArray);
		data.putParcelableArrayList("brandList", arrayArray);
		message.setData(data);
		activity.updateHandler.sendMessage(message);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
