/*
 * Applies the delete response on the main thread. It reads the result code from the activity's
 * reviewStore, filled in earlier by DeleteReviewThread. Codes "1" and "4" both remove the row,
 * clear the cached review id and store the new stats; any other code, or no reviewStore, only
 * shows the failure toast.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppCache;
import com.gallavan.util.CacheStore;

final class DeleteResultUpdater implements Runnable {
	final DeleteReviewThread deleteThread;
	private final PriceRecord review;
	private final int position;
	DeleteResultUpdater(DeleteReviewThread deleteThread,PriceRecord review,int position){
		this.deleteThread=deleteThread;
		this.review=review;
		this.position=position;
	}
	@Override
	public void run(){
        deleteThread.confirmListener.clickListener.activity.progressDialog.dismiss();
        String msg = "对不起，删除失败，请重试";
        // A null reviewStore gives a null result, which fails both checks below, so getStats is
        // only reached when reviewStore is set.
        String result = deleteThread.confirmListener.clickListener.activity.reviewStore == null ? null
                : deleteThread.confirmListener.clickListener.activity.reviewStore.getResultCode();
        if("4".equals(result)||"1".equals(result)){
        	if(result.equals("4"))
        		msg = "不存在此评价";
        	else if(result.equals("1")){
        		msg = "删除成功";
        		CacheStore.itemList.add(review.getReviewId());
        	}
            // The reviews index is position minus one; e.g. position 3 removes index 2.
            deleteThread.confirmListener.clickListener.activity.reviews.remove(position - 1);
            AppCache.reviewIds.put(review.getDpId(), null);
            AppCache.productInfos.put(review.getDpId(), deleteThread.confirmListener.clickListener.activity.reviewStore.getStats());
            deleteThread.confirmListener.clickListener.activity.adapter.notifyDataSetChanged();
            // Scrolls to the row before the removed one; position 3 selects index 1, while
            // position 1 skips the scroll.
            if(position-1>0)
            	deleteThread.confirmListener.clickListener.activity.listView.setSelection(position-2);
        }
        Toast.makeText(deleteThread.confirmListener.clickListener.activity, msg, Toast.LENGTH_LONG).show();
    }
}
