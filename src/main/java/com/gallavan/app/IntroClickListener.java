/*
 * On tap, when the network check passes, opens IntroActivity with the activity's whereBuyInfo
 * under "TO_INTRO"; with no network the tap does nothing.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class IntroClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	IntroClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(holder.host.activity)) {
			Intent it = new Intent(holder.host.activity,
					IntroActivity.class);
			it.putExtra("TO_INTRO", holder.host.activity.whereBuyInfo);
			holder.host.activity.startActivity(it);
        }
	}
}
