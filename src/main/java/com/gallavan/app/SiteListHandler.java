/*
 * Fills the site spinner from the list sent by the site loader thread, and ignores any message
 * that arrives once the activity is initialized.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Notice;

import java.util.ArrayList;

final class SiteListHandler extends Handler {
	final NewSaleProductActivity activity;
	
	SiteListHandler(final NewSaleProductActivity activity){
		this.activity = activity;
	}
	
	// 更新网站下拉列表
	@Override
	public final void handleMessage(final Message msg)
    {
    	if (activity.initialized) return;
    	final Bundle data = msg.getData();
    	final ArrayList<Notice> shopList = (ArrayList<Notice>) data.getParcelableArrayList("siteList").get(0);
    	// Appends rather than replaces, so each accepted message adds its sites to the existing
    	// list.
    	activity.shopList.addAll(shopList);
    	activity.shopAdapter.clear();
    	for (int i=0; i<activity.shopList.size(); i++){
    		activity.shopAdapter.add(((Notice) activity.shopList.get(i)).getSiteName());
    	}
    	activity.shopAdapter.notifyDataSetChanged();
    	// With exactly two entries, index 1 is selected automatically; any other count leaves the
    	// selection as it was.
    	if (activity.shopList.size() == 2) activity.shopSpinner.setSelection(1);
    }
}
