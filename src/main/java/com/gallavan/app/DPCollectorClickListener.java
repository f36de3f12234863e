/*
 * On tap, and only if the network check passes, opens the collector list screen for the current
 * product. It passes url_crc and site_id taken from whereBuyInfo rather than from the intent.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class DPCollectorClickListener implements View.OnClickListener {
	final DPAddCollectResultHandler holder;
	
	DPCollectorClickListener(DPAddCollectResultHandler handler) {
		holder = handler;
	}
	
	@Override
	public final void onClick(View v) {
		if(AppUtils.checkNetwork(holder.addThread.activity)) {
			Intent it = new Intent(holder.addThread.activity, ListDPCollectorActivity.class);
			it.putExtra("url_crc", holder.addThread.activity.whereBuyInfo.getProduct().getUrlCrc());
			it.putExtra("site_id", holder.addThread.activity.whereBuyInfo.getProduct().getSiteId());
			holder.addThread.activity.startActivity(it);
		}
	}
}
