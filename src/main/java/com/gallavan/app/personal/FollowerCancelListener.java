package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * A dialog cancel listener that calls to abort the fetching followers.
 *
 */
final class FollowerCancelListener implements DialogInterface.OnCancelListener {
	final ListFollowerActivity activity;

	FollowerCancelListener(ListFollowerActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
		// Leaves the screen first, then stops the running followers fetch.
		activity.onBackPressed();
		activity.abortFetchingFollowers();

	}

}
