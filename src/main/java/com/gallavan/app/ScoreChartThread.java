/*
 * Runs on its own thread to turn a product's five star-level counts into bar lengths. It then
 * loads the HTML chart built by AppUtils.buildStarChart into the given WebView. The counts arrive
 * as strings: they are parsed with Float.valueOf for the lengths and also passed unchanged as
 * labels, in the same order from five-star down to one-star.
 */
package com.gallavan.app;

import android.webkit.WebView;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

final class ScoreChartThread extends Thread {
	final DPActivity activity;
	private final int total;
	private final ProductInfo product;
	private final WebView webView;

	ScoreChartThread(DPActivity activity, int total, ProductInfo product,
			WebView webView) {
		this.activity = activity;
		this.total = total;
		this.product = product;
		this.webView = webView;
	}

	@Override
	public final void run() {
		float[] scores = new float[5];
		// scale each count to a bar length out of 70
		if (total != 0) {
			scores[0] = (Float.valueOf(product
					.getFiveStarCount()) * 70 / total);
			scores[1] = (Float.valueOf(product
					.getFourStarCount()) * 70 / total);
			scores[2] = (Float.valueOf(product
					.getThreeStarCount()) * 70 / total);
			scores[3] = (Float.valueOf(product
					.getTwoStarCount()) * 70 / total);
			scores[4] = (Float.valueOf(product
					.getOneStarCount()) * 70 / total);
		}
		String content = AppUtils
				.buildStarChart(
						scores,
						new String[] {
								product
										.getFiveStarCount(),
								product
										.getFourStarCount(),
								product
										.getThreeStarCount(),
								product
										.getTwoStarCount(),
								product
										.getOneStarCount() });
		// The HTML string is loaded as UTF-8 text/html, with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

}
