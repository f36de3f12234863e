/*
 * Runs on the UI thread after EditReviewThread posts it, and acts on the reply stored in the
 * activity's reviewInfo. Result code "1" caches the new stats and an edited PriceRecord, closes
 * the page and may start a share thread. Code "4" clears the cached review id and closes the page.
 * Any other code only shows a failure toast.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppCache;
import com.gallavan.util.CacheStore;

/**评论修改提交完成后 UI 的变化修改*/
final class EditReviewResultTask implements Runnable {
	final EditReviewThread thread;

	EditReviewResultTask(EditReviewThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		// Dismissed first so the progress dialog closes on every outcome, including a null reply.
		thread.activity.progressDialog.dismiss();
		if (thread.activity.reviewInfo == null) {
			Toast.makeText(thread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
		} else {
			String code = thread.activity.reviewInfo.getResultCode();
			if (code.equals("1")) {
				AppCache.productInfos.put(thread.activity.dpId,
						thread.activity.reviewInfo.getStats());
				PriceRecord record = new PriceRecord();
				record.setReviewId(thread.activity.reviewId);
				record.setStar(String
						.valueOf(thread.activity.ratingBar
								.getRating()));
				record.setContent(thread.activity.content);
				// Keyed by reviewId, so it replaces any record already cached for this review.
				CacheStore.cacheMap.put(thread.activity.reviewId, record);
				thread.activity.finish();
				Toast.makeText(thread.activity, "修改成功",
						Toast.LENGTH_LONG).show();
				// Sharing runs only when the checkbox is both shown and ticked, and the share
				// thread reads reviewInfo from this activity.
				if (thread.activity.syncCheckBox
						.getVisibility() == View.VISIBLE
						&& thread.activity.syncCheckBox
								.isChecked()) {
					new EditSyncShareThread(this).start();
				}
			} else if (code.equals("4")) {
				AppCache.reviewIds.put(thread.activity.dpId, null);
				thread.activity.finish();
				Toast.makeText(thread.activity, "不存在这条评价",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(thread.activity, "对不起，修改失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
