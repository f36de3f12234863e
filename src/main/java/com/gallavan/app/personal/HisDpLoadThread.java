/*
 * Rebuilds the browsing history from the "hisdp" preference on a background thread. Each
 * well-formed entry becomes a ProductInfo in the activity's history list. When the loop ends, a
 * BrowseHistoryHandler is posted to the activity's handler.
 */
package com.gallavan.app.personal;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

final class HisDpLoadThread extends Thread {

	HisDpLoadThread(final HisDPActivity hisDPActivity) {
		this.activity = hisDPActivity;
	}

	@Override
	public final void run() {
		String[] historyArray = AppUtils.prefs
				.getString("hisdp", "").split(";; ");

		// Entries are walked from the end backwards, so the last stored entry is the first one
		// added to the list.
		for (int i = historyArray.length - 1; i >= 0; i--) {
			String[] elements = historyArray[i].split("; ");
			ProductInfo product = new ProductInfo();

			// An entry is kept only when it splits on "; " into 9 or 10 fields; entries with any
			// other field count are skipped without notice.
			if ((elements.length == 10) || (elements.length == 9)) {
				// Read in the order ProductHistoryThread writes an entry.
				product.setUrlCrc(elements[0]);
				product.setSiteId(elements[1]);
				product.setTitle(elements[2]);
				product.setAvgStar(elements[3]);
				product.setAvgScore(elements[4]);
				product.setSiteName(elements[5]);
				product.setMinPrice(elements[6]);
				product.setMaxPrice(elements[7]);
				product.setReviewCount(elements[8]);
				if (elements.length == 10) {
					product.setSiteCountOnSale(elements[9]);
				} else {
					// Nine-field entries carry no on-sale count, so a fixed seller-count text is
					// set instead.
					product.setSellerCountText("    1家有售");
				}

				this.activity.history.add(product);
			}
		}

		this.activity.handler.post(new BrowseHistoryHandler(this));
	}

	final HisDPActivity activity;
}
