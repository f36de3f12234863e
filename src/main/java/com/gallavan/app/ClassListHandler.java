/*
 * Fills the category spinner from the list sent by the class loader thread. It unwraps the list
 * from element 0 of the bundle and rebuilds the adapter names in list order.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.util.ArrayList;

final class ClassListHandler extends Handler {
	final NewSaleProductActivity activity;
	
	ClassListHandler(final NewSaleProductActivity activity){
		this.activity = activity;
	}
	
	// 更新商品分类下拉列表
	@Override
	public final void handleMessage(final Message msg)
    {
    	// Once initialized is set, messages are ignored; otherwise categoryList is appended to,
    	// not replaced.
    	if (activity.initialized) return;
    	final Bundle data = msg.getData();
    	final ArrayList<Attribute> categoryList = (ArrayList<Attribute>) data.getParcelableArrayList("classList").get(0);
    	activity.categoryList.addAll(categoryList);
    	activity.categoryAdapter.clear();
    	for (int i=0; i<activity.categoryList.size(); i++){
    		activity.categoryAdapter.add(activity.categoryList.get(i).getClassName());
    	}
    	activity.categoryAdapter.notifyDataSetChanged();
    }
}
