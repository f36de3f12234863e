/*
 * Parses the "hisscan" preference off the UI thread into SearchFilter entries in
 * HisScanActivity.history, then posts ScanHistoryUpdateRunnable to the activity's handler to show
 * them.
 */
package com.gallavan.app.personal;

import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;

/**
 * 建立线程加载扫描历史记录
 * 
 */
final class LoadScanHistoryThread extends Thread {
	final HisScanActivity activity;

	LoadScanHistoryThread(HisScanActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		String[] strs = AppUtils.prefs.getString("hisscan", "").split(";; ");
		// Records are split on ";; " and fields on "; ", read back to front so the last stored
		// record comes first. "111; Tea;; 222; #" gives 222 with the no-info title, then 111 with
		// "Tea".
		for (int i = strs.length - 1; i >= 0; i--) {
			String[] pair = strs[i].split("; ");
			SearchFilter f = new SearchFilter();
			// Pieces without exactly two fields, such as the empty string, are skipped.
			if (pair.length == 2) {
				f.setBarcode(pair[0]);
				if (pair[1].equals("#")) {
					f.setTitle("暂无对应商品信息");
				} else {
					f.setTitle(pair[1]);
				}
				activity.history.add(f);
			}

		}
		activity.handler.post(new ScanHistoryUpdateRunnable(this));
	}
}
