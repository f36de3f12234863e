/*
 * Loads what the product page needs on a background thread, then posts DpPageFiller to the UI
 * handler. In scanner mode it first resolves the scanned value to a product through a search;
 * otherwise it reads url_crc and site_id from the intent. It then fetches review data into
 * whereBuyInfo and the collector list into reviewList.
 */
package com.gallavan.app;

import android.content.Intent;

import com.gallavan.api.WebApi;
import com.gallavan.data.ProductPage;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;
import com.gallavan.util.HistoryManager;

import java.util.List;

final class DPDataLoader extends Thread {
	final DPActivity activity;
	
	DPDataLoader(DPActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {
		String urlCrc,
			   siteId;
		if(activity.isSearchByScanner) {
			String searchValue = activity.getIntent().getStringExtra("searchValue");
			ProductPage result = WebApi.searchProducts(searchValue, "", "", "", "", "", 1, 0, activity.isSearchByScanner, true);
			if(result == null) {
				activity.uiHandler.post(new DPNetworkErrorRunnable(this));
				return;
			}
			List items = result.getItems();
			// With no hits, the scan is saved to history with "#" as its title and Main is opened
			// flagged as a no-result search. onBackPressed is posted because this thread is not
			// the UI thread.
			if(items.size() == 0) {
				if(!activity.reviewsLoaded) {
					HistoryManager.saveScanHistory(searchValue, "#");
					Intent intent = new Intent(activity, Main.class);
					intent.putExtra("SEARCH_NO_RESULT", true);
	            	intent.putExtra("SEARCH_BY_SCANNER", activity.isSearchByScanner);
		            intent.putExtra("searchValue", searchValue);
		            activity.startActivity(intent);
		            activity.uiHandler.post(activity::onBackPressed);
				}
				return;
			}
			HistoryManager.saveScanHistory(searchValue, ((ProductInfo)items.get(0)).getTitle());
			urlCrc = ((ProductInfo)items.get(0)).getUrlCrc();
			siteId = ((ProductInfo)items.get(0)).getSiteId();
		} else {
			urlCrc = activity.getIntent().getStringExtra("url_crc");
			siteId = activity.getIntent().getStringExtra("site_id");
		}		
		
		// Logged-in users send their stored userId; otherwise, or if none is stored, "-1" is sent.
		if(AppUtils.prefs.getBoolean("isLogin", false))
		{
			String userId = AppUtils.prefs.getString("userId", "-1");
			activity.whereBuyInfo = WebApi.getProductReviews(urlCrc, siteId, 0, 0, userId);
		} else {
			activity.whereBuyInfo = WebApi.getProductReviews(urlCrc, siteId, 0, 0, "-1");
		}
			
		// A failure here only prints the trace; reviewList keeps its previous value and the page
		// is still filled.
		try {
			activity.reviewList = DPActivity.access$1600(activity, "http://www.pricewatch.example/app/collect_people?format=json&ps=2&pg=1&dp_id=" + urlCrc + "-" + siteId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		activity.uiHandler.post(new DpPageFiller(this));
	}
}
