/*
 * A click listener that opens ListDPCollectorActivity for the product in whereBuyInfo, passing its
 * url_crc and site_id as extras.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class DPCollectorClickListener2 implements View.OnClickListener {
	DPCollectorClickListener2(DPActivity dpactivity) {
		activity = dpactivity;
	}

	final DPActivity activity;

	@Override
	public final void onClick(View view) {
		// If AppUtils.checkNetwork reports no connection, the click does nothing.
		if (AppUtils.checkNetwork(activity)) {
			Intent intent = new Intent(activity,
					ListDPCollectorActivity.class);
			intent.putExtra("url_crc", activity.whereBuyInfo.getProduct().getUrlCrc());
			intent.putExtra("site_id", activity.whereBuyInfo.getProduct().getSiteId());
			activity.startActivity(intent);
		}
	}
}
