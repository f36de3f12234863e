/*
 * Opens the system wireless settings screen when the no-network dialog's Settings button is
 * pressed, starting it from the context that showed that dialog.
 */
package com.gallavan.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WirelessSettingsListener implements DialogInterface.OnClickListener {
	private final Context context;

	WirelessSettingsListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
