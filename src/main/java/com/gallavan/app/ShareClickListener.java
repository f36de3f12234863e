/*
 * Sends a plain-text share through the system chooser from DPPreShareActivity. From a product
 * page, the text joins a fixed prefix, the title cut by cutToWidth and trimmed, the price when one
 * is set, and a link ending in dpId. From the browser, it joins the product title, site and page
 * URL, or shows a toast when no URL was obtained.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ShareClickListener implements View.OnClickListener {
	final DPPreShareActivity activity;
	ShareClickListener(DPPreShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.fromBrowser) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// With a null title neither branch matches, so the chooser opens with no EXTRA_TEXT.
			if (activity.title != null && activity.price == null) {
				intent.putExtra(Intent.EXTRA_TEXT, "我在【比价宝】发现:"
						+ DPPreShareActivity.cutToWidth(activity.title).trim() + ",http://shop.example/dp"
						+ activity.dpId);
			} else if (activity.title != null && activity.price != null) {
				intent.putExtra(Intent.EXTRA_TEXT, "我在【比价宝】发现:"
						+ DPPreShareActivity.cutToWidth(activity.title).trim() + ",￥"+activity.price+",http://shop.example/dp"
						+ activity.dpId);
			}
			intent.setType("text/plain"); // 纯文本
			activity.startActivity(Intent
					.createChooser(intent, "分享给朋友"));
		} else {
			if (activity.url == null) {
				Toast.makeText(activity, "没有正确获得分享的网址，请重试", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Null site or title become empty strings so the text never contains "null"; this
				// also writes back into the activity's fields.
				if (activity.productSite == null)
					activity.productSite = "";
				if (activity.productTitle == null)
					activity.productTitle = "";
				Intent intent = new Intent(Intent.ACTION_SEND);
				// This literal key is the same string as Intent.EXTRA_TEXT.
				intent.putExtra("android.intent.extra.TEXT", "通过@比价宝"
						+ "#手机自动比价工具"
						+ "#发现了商品:"
						+ activity.productTitle 
						+ " " 
						+ activity.productSite
						+ " 商品地址:"
						+ activity.url
						+ " ");
				intent.setType("text/plain"); // 纯文本
				activity.startActivity(Intent.createChooser(intent,
						"分享给朋友"));
			}
		}
	}
}
