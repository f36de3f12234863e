/*
 * Saves a trimmed query as the newest entry of the hissearch preference, entries separated by ";
 * ", removing an earlier copy and dropping the oldest when ten or more are stored.
 */
package com.gallavan.util;

import android.content.SharedPreferences;

final class SearchHistoryThread extends Thread {
	private final String query;

	SearchHistoryThread(String query) {
		this.query = query;
	}

	@Override
	public final void run() {
		String oldSearchHistory = AppUtils.prefs.getString("hissearch", "");
    	String newSearchHistory = "";
		newSearchHistory += query.trim() + "; ";
		// The leading "; " lets only a whole entry match, so saving "ab" leaves "cab; " intact;
		// substring(2) then removes the added prefix.
		if(oldSearchHistory.contains(newSearchHistory))
			oldSearchHistory = ("; " + oldSearchHistory).replace("; " + newSearchHistory, "; ").substring(2);
		StringBuffer finalSearchHistory = new StringBuffer();
    	String[] records = oldSearchHistory.split("; "); 
    	if(records.length >= 10){
    		int index = 0;
    		finalSearchHistory.append(records[index]).append("; ");
    		oldSearchHistory = oldSearchHistory.substring(finalSearchHistory.length());
    	}
    	SharedPreferences.Editor editor = AppUtils.prefs.edit();
    	editor.putString("hissearch", oldSearchHistory + newSearchHistory);
    	editor.commit();
	}
}
