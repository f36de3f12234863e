/*
 * Click listener bound to a DPActivity whose onClick is empty, so a click on its view has no
 * effect.
 */
package com.gallavan.app;

import android.view.View;

final class EmptyDPClickListener implements View.OnClickListener {
	final DPActivity activity;

	EmptyDPClickListener(DPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
	}

}
