/*
 * Background loader for the price-off category list. It builds a class query URL, in list form
 * when the activity's searchValue is null and in search form otherwise, and hands it to
 * NewPriceOffActivity.fetchMerchants. It then posts the resulting Attribute list to the activity's
 * refreshHandler under the key classList. The thread's looper is quit right after posting, so the
 * loop() call returns and the thread ends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffClassLoaderThread extends Thread {
 
	final NewPriceOffActivity activity;
	
	PriceOffClassLoaderThread(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}
	
	@Override
	public final void run() {

		// The looper is quit once the message has been sent, so this thread then ends.
		Looper.prepare();
		// 加载商品分类
		// Connect REST API to load attributes
		String categoryUrl = "";
		
		// 获取所有分类
		ArrayList<Attribute> categoryArray = new ArrayList<Attribute>();
		// Only null picks the list query; a non-null searchValue is sent GBK-encoded as
		// prom_search_text.
		if (activity.searchValue == null) {
			// Connect REST API to load attributes
			final StringBuffer categoryBuffer = new StringBuffer();
			categoryBuffer
					.append("http://www.shopcompare.example/app/price_off/?filter=class&op=list&format=json");
			categoryBuffer.append("&brand=");
			try {
				categoryBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			categoryUrl = categoryBuffer.toString();
		} else {
			// Connect REST API to search attributes
			final StringBuffer categoryBuffer = new StringBuffer();
			categoryBuffer
					.append("http://www.shopcompare.example/app/price_off/?filter=class&op=search&format=json");
			categoryBuffer.append("&prom_search_text=");
			try {
				categoryBuffer.append(URLEncoder.encode(
						activity.searchValue, "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			categoryBuffer.append("&brand=");
			try {
				categoryBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			categoryUrl = categoryBuffer.toString();
		}

		// A failed fetch is printed and leaves categoryArray empty, so a message is still sent.
		try {
			categoryArray = NewPriceOffActivity.fetchMerchants(categoryUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		final Message message = new Message();
		final Bundle data = new Bundle();
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(categoryArray);
		data.putParcelableArrayList("classList", arrayArray);
		message.setData(data);
		// refreshHandler is read at send time, so whichever handler the activity holds then
		// receives the list.
		activity.refreshHandler.sendMessage(message);
		
		Looper.myLooper().quit();
		Looper.loop();
	}
}
