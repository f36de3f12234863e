/*
 * A dialog button listener whose click does nothing, so pressing that button only closes the
 * dialog in the usual way.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

	LogoutCancelListener(final LogoutActivity logoutActivity) {
		this.activity = logoutActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int whichButton) {
	}

	final LogoutActivity activity;
}
