/*
 * Runs on the UI thread after LoadReviewThread posts it, and fills the review form from the loaded
 * bean. The first review sets the cached review id, product id, title, rating and text, switches
 * the button to "修改" and keeps the original values. An empty list clears the cached id and closes
 * the page.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppCache;

/**评论载入完成后 UI 的变化修改*/
final class LoadReviewResultTask implements Runnable {
	final LoadReviewThread thread;

	LoadReviewResultTask(LoadReviewThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.activity.progressDialog.dismiss();
		if (thread.activity.reviewBean == null) {
			Toast.makeText(thread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
		} else {
			thread.activity.items = thread.activity.reviewBean.getReviews();
			if (thread.activity.items.size() != 0) {
				// Only the first entry is used, and it is cast to PriceRecord.
				PriceRecord record = (PriceRecord) thread.activity.items.get(0);
				AppCache.reviewIds.put(thread.activity.dpId,
						record.getReviewId());
				thread.activity.dpId = record.getDpId();
				thread.activity.titleView.setText("评价\""
						+ record.getDpTitle() + "\"");
				// The star string is parsed as an integer here, so "4" gives rating 4;
				// originalRating parses the same string as a float (4.0).
				thread.activity.ratingBar.setRating(Integer
						.valueOf(record.getStar()));
				if(record.getContent() != null){
					thread.activity.reviewEdit.setText(record.getContent());
				}
				thread.activity.submitButton.setText("修改");
				thread.activity.originalRating = Float.valueOf(record.getStar());
				thread.activity.originalText = record.getContent();
			} else {
				AppCache.reviewIds.put(thread.activity.dpId, null);
				thread.activity.finish();
				Toast.makeText(thread.activity, "不存在这条评价",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
