/*
 * Runs when the clear-history dialog is confirmed: it overwrites the "hisscan" preference with an
 * empty string, shows a toast and backs out of HisScanActivity.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**
 * 清空扫描历史监听器
 * 
 */
final class ClearScanHistoryListener implements DialogInterface.OnClickListener {
	final HisScanActivity activity;
	
	ClearScanHistoryListener(HisScanActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 清空扫描历史
		String str = "";
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		// An empty string splits into a single empty record, which LoadScanHistoryThread skips, so
		// the next load finds no history.
		editor.putString("hisscan", str);
		editor.commit();

		Toast.makeText(activity, "已清空扫描历史", Toast.LENGTH_SHORT).show();
		activity.onBackPressed();

	}

}
