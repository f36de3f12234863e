/*
 * Appends a fetched review page to the activity's list on the main thread, or shows an error toast
 * when the fetch returned null. Both paths set hasMore back to true.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.data.ReviewList;
import com.gallavan.model.PriceRecord;

import java.util.Iterator;

final class ReviewPageUpdater implements Runnable {
	private final ReviewList result;
	final ReviewPageLoadThread loadThread;
	ReviewPageUpdater(ReviewPageLoadThread loadThread,ReviewList result){
		this.loadThread=loadThread;
		this.result=result;
	}
	@Override
	public void run() {
		if(result!=null){
        	Iterator<PriceRecord> iter = result.getReviews().iterator();
        	while(iter.hasNext()){
        		PriceRecord mPriceRecord = iter.next();
        		loadThread.activity.reviews.add(mPriceRecord);
        	}
        	// The adapter is bound again and the list hidden, refreshed and shown once the new
        	// rows are added.
        	loadThread.activity.listView.setAdapter(loadThread.activity.adapter);
			loadThread.activity.listView.setVisibility(View.GONE);
			loadThread.activity.adapter.notifyDataSetChanged();
			loadThread.activity.listView.setVisibility(View.VISIBLE);
			// Scrolls to where the new page starts when it is full, e.g. 20 rows with page size 10
			// selects index 10.
			loadThread.activity.listView.setSelection(loadThread.activity.reviews.size()-Integer.valueOf(result.getPageSize()));
			loadThread.activity.hasMore = true;
		}else{
		    Toast.makeText(loadThread.activity,
		            "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
		    loadThread.activity.hasMore = true;
		}
	}
}
