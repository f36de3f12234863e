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
				PriceRecord record = (PriceRecord) thread.activity.items.get(0);
				AppCache.reviewIdMap.put(thread.activity.dpId,
						record.getQuantity());
				thread.activity.dpId = record.getAmountText();
				thread.activity.titleView.setText("评价\""
						+ record.getRemark() + "\"");
				thread.activity.ratingBar.setRating(Integer
						.valueOf(record.getPriceText()));
				if(record.getCaption() != null){
					thread.activity.reviewEdit.setText(record.getCaption());
				}
				thread.activity.submitButton.setText("修改");
				thread.activity.originalRating = Float.valueOf(record.getPriceText());
				thread.activity.originalText = record.getCaption();
			} else {
				AppCache.reviewIdMap.put(thread.activity.dpId, null);
				thread.activity.finish();
				Toast.makeText(thread.activity, "不存在这条评价",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
