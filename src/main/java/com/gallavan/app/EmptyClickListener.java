/*
 * Click listener bound to a DpPageFiller whose onClick is empty, so a click on its view has no
 * effect.
 */
package com.gallavan.app;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final DpPageFiller owner;
	EmptyClickListener(DpPageFiller pageFiller) {
		owner = pageFiller;
	}

	@Override
	public final void onClick(View v) {
	}

}
