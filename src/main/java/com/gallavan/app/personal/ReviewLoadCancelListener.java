/*
 * Finishes the review activity when the dialog this listener is attached to is cancelled, so the
 * page closes along with the dialog.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**对话框取消时关闭评论页*/
final class ReviewLoadCancelListener implements
		DialogInterface.OnCancelListener {
	final SubmitReviewActivity activity;

	ReviewLoadCancelListener(SubmitReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
