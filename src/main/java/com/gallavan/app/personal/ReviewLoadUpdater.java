package com.gallavan.app.personal;

import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**
 * Applies the first review page on the main thread. It takes the list and page count from
 * reviewData, adds a loading footer when more than one page exists, and binds the adapter. A null
 * reviewData shows an error and leaves the screen.
 */
final class ReviewLoadUpdater implements Runnable {
	final ReviewLoadThread loadThread;
	ReviewLoadUpdater(ReviewLoadThread loadThread){
		this.loadThread=loadThread;
	}
	@Override
	public void run() {
		// isBusy is set when the load dialog was cancelled; the result is dropped once and the
		// flag cleared.
		if(loadThread.activity.isBusy){
			loadThread.activity.isBusy=false;
			return;
		}		
        if(loadThread.activity.reviewData==null){
            Toast.makeText(loadThread.activity, "网络传输出错，请重试", Toast.LENGTH_LONG).show();
            loadThread.activity.onBackPressed();
        }else{
        	loadThread.activity.reviews = loadThread.activity.reviewData.getReviews();
    		AppUtils.resetState();
    		if(loadThread.activity.reviewData.getReviewTotalCount().equals("0")){
    			loadThread.activity.pageCount = 0;
    		}else{
    			// Page count is rounded up, e.g. 25 reviews with page size 10 give 2.5, which
    			// becomes 3.
    			double pageCount = Double.valueOf(loadThread.activity.reviewData.getReviewTotalCount())
    					/Integer.valueOf(loadThread.activity.reviewData.getPageSize());
    			loadThread.activity.pageCount = (int) Math.ceil(pageCount);
    		}
            // 有评论数据
            if (loadThread.activity.reviews.size() != 0) {
    			loadThread.activity.itemCount = Integer.valueOf(loadThread.activity.reviewData.getReviewTotalCount());
    			// The footer is added only when the total exceeds one page, e.g. 25 against 10.
    			if(Integer.valueOf(loadThread.activity.reviewData.getReviewTotalCount())>Integer.valueOf(loadThread.activity.reviewData.getPageSize())){
    				loadThread.activity.listView.addFooterView(loadThread.activity.loadingView, null, false);
    			}
    			loadThread.activity.listView.setAdapter(loadThread.activity.adapter); 			
    			
    			loadThread.activity.adapter.notifyDataSetChanged();
    		}else{
    			loadThread.activity.listView.setAdapter(loadThread.activity.adapter);
    			loadThread.activity.adapter.notifyDataSetChanged();
    			Toast.makeText(loadThread.activity, "还没有发表评价", Toast.LENGTH_LONG).show();
    		}	
    		loadThread.activity.progressDialog.dismiss();
    	}
	}

}
