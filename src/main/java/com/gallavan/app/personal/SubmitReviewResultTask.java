/*
 * Applies the new-review reply on the UI thread after SubmitReviewThread posts it. Code "1" caches
 * the new review id and stats, closes the page and may start SyncShareThread. Code "4" means a
 * review already exists, so its id is cached and the page closes. Other codes and a null reply
 * show a failure toast.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppCache;

/**评论提交完成后更新 UI*/
final class SubmitReviewResultTask implements Runnable {
	final SubmitReviewThread thread;

	SubmitReviewResultTask(SubmitReviewThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// Dismissed before the checks so the progress dialog closes in every branch.
		thread.activity.progressDialog.dismiss();
		if (thread.activity.reviewInfo == null) {
			Toast.makeText(thread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
		} else {
			if (thread.activity.reviewInfo.getResultCode().equals("1")) {
				// 数据缓存更新
				AppCache.reviewIds.put(thread.activity.dpId,
						thread.activity.reviewInfo.getReviewId());
				AppCache.productInfos.put(thread.activity.dpId,
						thread.activity.reviewInfo.getStats());
				PriceRecord record = new PriceRecord();
				record.setReviewId(thread.activity.reviewInfo
						.getReviewId());
				record.setStar(String
						.valueOf(thread.activity.ratingBar
								.getRating()));
				record.setContent(thread.activity.content);
				thread.activity.finish();
				Toast.makeText(thread.activity, "评价成功",
						Toast.LENGTH_LONG).show();
				// Sharing needs the checkbox both visible and ticked, and the share thread reads
				// reviewInfo's review id for its URL.
				if (thread.activity.syncCheckBox
						.getVisibility() == View.VISIBLE
						&& thread.activity.syncCheckBox
								.isChecked()) {
					new SyncShareThread(this).start();
				}
			} else if (thread.activity.reviewInfo.getResultCode()
					.equals("4")) {
				AppCache.reviewIds.put(thread.activity.dpId,
						thread.activity.reviewInfo.getReviewId());
				thread.activity.finish();
				Toast.makeText(thread.activity, "您已经评价过该商品",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(thread.activity, "对不起，评价失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
