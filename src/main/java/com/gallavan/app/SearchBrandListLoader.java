/*
 * Fetches brands for the whole catalogue on a worker thread, with no site or class id, and sends
 * them to the activity's brand handler under the key brandList. It lists all brands when there is
 * no search text and searches by the GBK-encoded text otherwise. If the fetch throws, the empty
 * list created first is sent, so the handler still runs.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Tag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class SearchBrandListLoader extends Thread {
	final NewSaleProductActivity activity;
	
	SearchBrandListLoader(final NewSaleProductActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Paired with loop() at the end; the looper is quit first, so loop() returns and the thread ends.
		Looper.prepare();
		// 查询品牌列表
		String url;
		ArrayList<Tag> brandList = new ArrayList<Tag>();
		if (activity.searchValue == null){
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=brand&op=list&format=json");
			buffer1.append("&brand=");
			try {
				buffer1.append(URLEncoder.encode("", "GBK"));
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			url = buffer1.toString();
		}else{
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=brand&op=search&format=json");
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
			brandList = activity.fetchBrands(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Message brandMsg = new Message();
		final Bundle brandBundle = new Bundle();
		// The brand list goes in as element 0 of a one-item wrapper, the form the brand handler
		// reads back with get(0).
		final ArrayList brandAry = new ArrayList();
		brandAry.add(brandList);
		brandBundle.putParcelableArrayList("brandList", brandAry);
		brandMsg.setData(brandBundle);
		// brandHandler must be non-null by the time the fetch returns, since the message goes
		// straight to it.
		activity.brandHandler.sendMessage(brandMsg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
