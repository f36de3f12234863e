package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Loads discount categories for the current site and posts them to categoryHandler.
 */
final class SaleProductClassLoaderThread extends Thread {

	final SaleProductSpinnerListener owner;

	SaleProductClassLoaderThread(
			final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void run() {

		// The looper is prepared for this thread and quit after posting.
		Looper.prepare();
		// 加载商品分类
		// Connect REST API to load attributes
		String categoryUrl = "";
		
		// 获取所有分类
		ArrayList<Attribute> categoryArray = new ArrayList<Attribute>();
		// A null search value lists the site's categories; otherwise they are searched by text.
		if (owner.activity.searchValue == null) {
			// Connect REST API to load attributes of site
			final StringBuffer categoryBuffer = new StringBuffer();
			// siteId goes into the URL as is, without encoding.
			categoryBuffer.append("http://www.shopcompare.example/app/discount/?filter=class&op=list&format=json&site_id=" + owner.activity.siteId);
			categoryBuffer.append("&brand=");
			try {
				categoryBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			categoryUrl = categoryBuffer.toString();
		} else {
			// Connect REST API to search attributes of site
			final StringBuffer categoryBuffer = new StringBuffer();
			categoryBuffer
					.append("http://www.shopcompare.example/app/discount/?filter=class&op=search&format=json&site_id=" + owner.activity.siteId);
			categoryBuffer.append("&prom_search_text=");
			try {
				categoryBuffer.append(URLEncoder.encode(
						owner.activity.searchValue, "GBK"));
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

		// A parse failure still posts the empty list.
		try {
			categoryArray = NewSaleProductActivity.fetchSearchResults(categoryUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		final Message message = new Message();
		final Bundle data = new Bundle();
		// The result is read from index 0 under "classList".
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(categoryArray);
		data.putParcelableArrayList("classList", arrayArray);
		message.setData(data);
		owner.activity.categoryHandler.sendMessage(message);
		
		Looper.myLooper().quit();
		Looper.loop();
	}
}
