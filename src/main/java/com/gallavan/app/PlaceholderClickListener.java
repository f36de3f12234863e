/*
 * Click listener bound to a DpPageFiller whose onClick is empty, so a click on its view does
 * nothing.
 */
package com.gallavan.app;

import android.view.View;

final class PlaceholderClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	PlaceholderClickListener(DpPageFiller pageFiller) {
		owner = pageFiller;
	}

	@Override
	public final void onClick(View v) {
	}

}
