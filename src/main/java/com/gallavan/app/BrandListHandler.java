/*
 * Rebuilds the brand spinner from a message sent by a brand loader thread. The brand list is
 * unwrapped from the message bundle, and an all-brands entry is put first. The adapter is refilled
 * with the names in the same order, and the spinner is reset to that first entry.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

final class BrandListHandler extends Handler {
	final ClassSpinnerListener listener;
	
	BrandListHandler(final ClassSpinnerListener listener){
		this.listener = listener;
	}
	
	// 更新品牌列表下拉框
	@Override
	public final void handleMessage(final Message msg)
    {
    	final Bundle data = msg.getData();
    	// The bundle holds a one-item list whose only element is the real brand list, as the
    	// loaders pack it.
    	final ArrayList<Tag> brandList = (ArrayList<Tag>) data.getParcelableArrayList("brandList").get(0);
    	new Tag();
    	new Tag();
    	final Tag all = new Tag();
    	listener.activity.brandList.clear();
    	all.setName("所有品牌");
    	listener.activity.brandList.add(all);
    	listener.activity.brandList.addAll(brandList);
    	listener.activity.brandAdapter.clear();
    	for (int i=0; i<listener.activity.brandList.size(); i++){
    		listener.activity.brandAdapter.add(listener.activity.brandList.get(i).getName());
    	}
    	listener.activity.brandAdapter.notifyDataSetChanged();
    	listener.activity.brandSpinner.setSelection(0);
    }
}
