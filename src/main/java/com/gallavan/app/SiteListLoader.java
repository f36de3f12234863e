/*
 * Fetches the site list on a worker thread and sends it to the activity's shop handler under the
 * key siteList, packed as element 0 of a one-item list. It asks for the full list when there is no
 * search text and searches by the GBK-encoded text otherwise. If fetchCategories throws, the empty
 * list created first is still sent.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Notice;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class SiteListLoader extends Thread {
	final NewSaleProductActivity activity;
	
	SiteListLoader(final NewSaleProductActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Paired with loop() at the end; the looper is quit just before loop() so the thread ends.
		Looper.prepare();
		// 查询设置
		String url;
		ArrayList<Notice> shopList = new ArrayList<Notice>();
		if (activity.searchValue == null){
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=site&op=list&format=json");
			buffer1.append("&brand=");
			try {
				buffer1.append(URLEncoder.encode("", "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url = buffer1.toString();
		}else{
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=site&op=search&format=json");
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
			// The reply is parsed into Notice entries, the type SiteListHandler reads site names
			// from.
			shopList = activity.fetchCategories(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Message shopMsg = new Message();
		final Bundle shopBundle = new Bundle();
		final ArrayList shopAry = new ArrayList();
		shopAry.add(shopList);
		shopBundle.putParcelableArrayList("siteList", shopAry);
		shopMsg.setData(shopBundle);
		// shopHandler must already be set on the activity, since the message is sent straight to
		// it.
		activity.shopHandler.sendMessage(shopMsg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
