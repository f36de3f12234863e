/*
 * Fetches the brands for the activity's current site and class on a worker thread and hands them
 * to the brand handler as a message. With no search text the query uses op=list; with search text
 * it uses op=search and the GBK-encoded text. Both queries carry site_id and class_id. If
 * fetchBrands throws, the empty list created first is sent instead, so the handler still runs and
 * shows only its all-brands entry.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Tag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Background thread that loads brands for the current site and class, then passes the list to
 * activity.brandHandler.
 */
final class BrandListLoader extends Thread {
	final ClassSpinnerListener listener;
	
	BrandListLoader(final ClassSpinnerListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		// The looper is prepared here, and it is quit before loop() at the end so the thread ends
		// after it has sent its message.
		Looper.prepare();
		// 查询品牌列表
		String url;
		ArrayList<Tag> brandList = new ArrayList<Tag>();
		if (listener.activity.searchValue == null){
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=brand&op=list&format=json&site_id="+listener.activity.siteId+"&class_id="+listener.activity.classId);
			buffer1.append("&brand=");
			try {
				buffer1.append(URLEncoder.encode("", "GBK"));
			} catch (UnsupportedEncodingException e3) {
				e3.printStackTrace();
			}
			url = buffer1.toString();
		}else{
			final StringBuffer buffer1 = new StringBuffer();
			buffer1.append("http://www.pricewatch.example/app/discount/?filter=brand&op=search&format=json&site_id="+listener.activity.siteId+"&class_id="+listener.activity.classId);
			buffer1.append("&prom_search_text=");
			try {
				// Encoded with GBK rather than UTF-8, so any change here alters the bytes sent for
				// non-ASCII search text.
				buffer1.append(URLEncoder.encode(listener.activity.searchValue, "GBK"));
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
			brandList = listener.activity.fetchBrands(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Message brandMsg = new Message();
		final Bundle brandBundle = new Bundle();
		// The brand list becomes element 0 of this wrapper list; the handler reads it back with
		// get(0) under the key brandList.
		final ArrayList brandAry = new ArrayList();
		brandAry.add(brandList);
		brandBundle.putParcelableArrayList("brandList", brandAry);
		brandMsg.setData(brandBundle);
		listener.activity.brandHandler.sendMessage(brandMsg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
