/*
 * Appends a "key; value;; " record to the hisscan preference as the newest entry, first dropping
 * that key's placeholder record and any identical record, and keeps at most ten.
 */
package com.gallavan.util;

import android.content.SharedPreferences;

final class ScanHistoryThread extends Thread {
	private final String value;
	private final String key;

	ScanHistoryThread(String value, String key) {
		this.value = value;
		this.key = key;
	}

	@Override
	public final void run() {
		String replaceStr = value.replace(";", "");
		String oldScanHistory = AppUtils.prefs.getString("hisscan", "");
    	StringBuffer oldHistory = new StringBuffer();
        // Placeholder record whose value means not yet searched; prefixing ";; " before replacing
        // limits matches to whole records, e.g. "A; x;; B; y;; " minus "B; y;; " becomes "A; x;; "
        // once substring(3) drops the added prefix.
        oldHistory.append(key).append("; ").append("还没有搜索").append(";; ");
        if(oldScanHistory.contains(oldHistory))
        	oldScanHistory = (";; " + oldScanHistory).replace(";; " + oldHistory, ";; ").substring(3);
    	
    	StringBuffer scanHistory = new StringBuffer();
    	scanHistory.append(key).append("; ").append(replaceStr).append(";; ");
    	if(oldScanHistory.contains(scanHistory))
    		oldScanHistory = (";; " + oldScanHistory).replace(";; " + scanHistory, ";; ").substring(3);
		StringBuffer newScanHistory = new StringBuffer();
		String[] records = oldScanHistory.split(";; "); 
		if(records.length >= 10)
		{
			int index = 0;
			newScanHistory.append(records[index]).append(";; ");
			oldScanHistory = oldScanHistory.substring(newScanHistory.length());
		}
		
		
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putString("hisscan", oldScanHistory + scanHistory);
		editor.commit();
	}
}
