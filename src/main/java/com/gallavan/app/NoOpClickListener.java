/*
 * Click listener that does nothing on tap; the held DpPageFiller is never read.
 */
package com.gallavan.app;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	NoOpClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
	}
}
