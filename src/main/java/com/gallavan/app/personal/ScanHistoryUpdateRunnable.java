/*
 * Posted by LoadScanHistoryThread once parsing ends. On the UI thread it either shows the loaded
 * history or leaves the screen.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

final class ScanHistoryUpdateRunnable implements Runnable {
	final LoadScanHistoryThread parent;
	
	ScanHistoryUpdateRunnable(LoadScanHistoryThread p) {
		parent = p;
	}

	@Override
	public final void run() {
		// With no records, a toast is shown and the screen is left.
		if(parent.activity.history.size() == 0) {
			Toast.makeText(parent.activity, "没有扫描历史", Toast.LENGTH_SHORT).show();
			parent.activity.onBackPressed();
		}
		else {
			// The adapter is attached only after loading, then refreshed, and then the progress
			// dialog is closed.
			parent.activity.listView.setAdapter(parent.activity.adapter);
			parent.activity.adapter.notifyDataSetChanged();
			parent.activity.progressDialog.dismiss();
		}

	}

}
