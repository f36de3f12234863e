/*
 * On click, when AppUtils.checkNetwork accepts the host activity, opens AlsoReviewActivity and
 * passes the product held by the activity's whereBuyInfo under the extra key TO_ALSO_REVIEW. When
 * the check fails, the click does nothing.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class AlsoReviewClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	AlsoReviewClickListener(DpPageFiller pageFiller) {
		owner = pageFiller;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(owner.host.activity)) {
			Intent intent = new Intent(owner.host.activity, AlsoReviewActivity.class);
			intent.putExtra("TO_ALSO_REVIEW", owner.host.activity.whereBuyInfo.getProduct());
			owner.host.activity.startActivity(intent);
		}
	}
}
