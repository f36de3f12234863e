/*
 * Hands the share choice on DPPreShareActivity to DPShareEditActivity with FORMAT_X "7". A share
 * started from a product page sends dpId and the product title. A share started from the browser
 * sends the page URL, product site and product title with FROM_BROWSER set, or shows a toast
 * instead when no URL was obtained.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class QzoneShareClickListener implements View.OnClickListener {
	final DPPreShareActivity activity;
	QzoneShareClickListener(DPPreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.fromBrowser) {
			Intent intent = new Intent(activity, DPShareEditActivity.class);
			intent.putExtra("FORMAT_X", "7");
			intent.putExtra("DP_ID", activity.dpId);
			intent.putExtra("TITLE", "QQ空间");
			intent.putExtra("PRODUCT_TITLE", activity.title);
			// The pre-share screen is finished first, and the intent is then still started from
			// it.
			activity.finish();
			// REORDER_TO_FRONT brings an already running DPShareEditActivity forward instead of
			// stacking another one; only this branch sets the flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			activity.startActivity(intent);
		} else {
			if (activity.url == null) {
				Toast.makeText(activity, "没有正确获得分享的网址，请重试", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent(activity, DPShareEditActivity.class);
				intent.putExtra("FORMAT_X", "7");
				intent.putExtra("TITLE", "QQ空间");
				intent.putExtra("FROM_BROWSER", true);
				intent.putExtra("URL", activity.url);
				intent.putExtra("PRODUCT_SITE", activity.productSite);
				intent.putExtra("PRODUCT_TITLE", activity.productTitle);
				activity.finish();
				activity.startActivity(intent);
			}
		}
	}
}
