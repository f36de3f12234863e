/*
 * Opens the all-features list screen when tapped, handing it the activity's whereBuyInfo under the
 * "FEATURES" extra; no network check is made first.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

final class AllFeaturesAltClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	AllFeaturesAltClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		Intent it = new Intent(holder.host.activity, ListAllFeaturesActivity.class);
		it.putExtra("FEATURES", holder.host.activity.whereBuyInfo);
		holder.host.activity.startActivity(it);
	}
}
