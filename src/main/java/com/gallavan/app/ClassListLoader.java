/*
 * Fetches product categories on a worker thread and posts them to the activity's category handler
 * under the key classList. With no search text it asks for the full list; with search text it
 * searches using the GBK-encoded text. Unlike the brand loader, no site or class id goes into the
 * query. If the fetch throws, the empty list created first is what gets sent.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class ClassListLoader extends Thread {
	final NewSaleProductActivity activity;
	
	ClassListLoader(final NewSaleProductActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Paired with loop() at the end; the looper is quit just before loop() so the thread ends.
		Looper.prepare();
		// 查询设置
		String url;
		ArrayList<Attribute> categoryList = new ArrayList<Attribute>();
		if (activity.searchValue == null){
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=class&op=list&format=json");
			buffer1.append("&brand=");
			try {
				buffer1.append(URLEncoder.encode("", "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url = buffer1.toString();
		}else{
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=class&op=search&format=json");
			buffer1.append("&prom_search_text=");
			try {
				buffer1.append(URLEncoder.encode(activity.searchValue, "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer1.append("&brand=");
			try {
				buffer1.append(URLEncoder.encode("", "GBK"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			url = buffer1.toString();
		}
		try {
			categoryList = activity.fetchSearchResults(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Message categoryMsg = new Message();
		final Bundle categoryBundle = new Bundle();
		// The category list is packed as the only element of a one-item list, which
		// ClassListHandler reads back with get(0).
		final ArrayList categoryAry = new ArrayList();
		categoryAry.add(categoryList);
		categoryBundle.putParcelableArrayList("classList", categoryAry);
		categoryMsg.setData(categoryBundle);
		// categoryHandler must be set on the activity before this point, since the message is sent
		// straight to it.
		activity.categoryHandler.sendMessage(categoryMsg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
