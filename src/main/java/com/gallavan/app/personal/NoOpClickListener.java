/*
 * A click listener that takes no action on click; it only keeps the activity it was created for.
 */
package com.gallavan.app.personal;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener(final NewUserCenterMyCollectsActivity activity) {
		this.activity = activity;
	}

	final NewUserCenterMyCollectsActivity activity;

	@Override
	public final void onClick(final View view) {

		// the noop action

	}
}
