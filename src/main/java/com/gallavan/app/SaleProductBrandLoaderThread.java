/*
 * Background loader for the sale-product brand spinner. It builds a discount brand query carrying
 * the owner activity's siteId, in list form when searchValue is null and in search form otherwise,
 * and fetches it through NewSaleProductActivity.fetchBrands. It posts the Tag list under brandList
 * to owner.activity.brandHandler, then quits its looper so loop() returns and the thread finishes.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.gallavan.model.Tag;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class SaleProductBrandLoaderThread extends Thread {

	final SaleProductSpinnerListener owner;

	SaleProductBrandLoaderThread(final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void run() {
		// 加载品牌
		// Connect REST API to load tags
		String brandUrl = "";
		Looper.prepare();

		// 获取所有品牌
		ArrayList<Tag> brandArray = new ArrayList<Tag>();
		// Only a null searchValue takes the list branch; both branches add site_id from the
		// activity, and the search branch also adds the GBK-encoded search text.
		if (owner.activity.searchValue == null) {
			// Connect REST API to load tags of site
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer.append("http://www.shopcompare.example/app/discount/?filter=brand&op=list&format=json&site_id=" + owner.activity.siteId);
			brandBuffer.append("&brand=");
			try {
				brandBuffer.append(URLEncoder.encode("", "GBK"));
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			brandUrl = brandBuffer.toString();
		} else {
			// Connect REST API to search tags of site
			final StringBuffer brandBuffer = new StringBuffer();
			brandBuffer.append("http://www.shopcompare.example/app/discount/?filter=brand&op=search&format=json&site_id=" + owner.activity.siteId);
			brandBuffer.append("&prom_search_text=");
			try {
				brandBuffer.append(URLEncoder.encode(owner.activity.searchValue,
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

		// A thrown fetch leaves brandArray as the empty list, so the brand handler still gets a
		// message with no brands.
		try {
			brandArray = NewSaleProductActivity.fetchBrands(brandUrl);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final Message message = new Message();
		final Bundle data = new Bundle();
		final ArrayList arrayArray = new ArrayList();
		arrayArray.add(brandArray);
		data.putParcelableArrayList("brandList", arrayArray);
		message.setData(data);
		// brandHandler is read only here, after the fetch returns, so it must be assigned on the
		// activity by then.
		owner.activity.brandHandler.sendMessage(message);

		Looper.myLooper().quit();
		Looper.loop();
	}
}
