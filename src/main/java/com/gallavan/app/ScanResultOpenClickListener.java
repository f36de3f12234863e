/*
 * Opens the scanned barcode text as a URI through an ACTION_VIEW intent, so the system picks an
 * app able to view it.
 */
package com.gallavan.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ScanResultOpenClickListener implements View.OnClickListener {
	
	final ScanResultUrlActivity activity;

	ScanResultOpenClickListener(ScanResultUrlActivity pactivity) {
		this.activity = pactivity;
	}

	public final void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.barcode));
        this.activity.startActivity(i);
	}
}
