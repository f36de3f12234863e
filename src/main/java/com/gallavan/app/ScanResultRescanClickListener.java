/*
 * Restarts scanning from the result screen: it finishes this activity, then starts
 * CaptureActivity. Because finish only requests teardown, startActivity can still be called
 * afterward.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;

final class ScanResultRescanClickListener implements View.OnClickListener {
	
	final ScanResultUrlActivity activity;

	ScanResultRescanClickListener(ScanResultUrlActivity pactivity) {
		this.activity = pactivity;
	}

	public final void onClick(View v) {
		Intent i = new Intent(this.activity, CaptureActivity.class);
        this.activity.finish();
        this.activity.startActivity(i);
	}
}
