/*
 * Handles a tap by opening ListAllFeaturesActivity, passing the activity's whereBuyInfo as the
 * "FEATURES" extra; the tap is not gated on a network check.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class AllFeaturesClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	AllFeaturesClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		Intent it = new Intent(holder.host.activity, ListAllFeaturesActivity.class);
		it.putExtra("FEATURES", holder.host.activity.whereBuyInfo);
		holder.host.activity.startActivity(it);
	}
}
