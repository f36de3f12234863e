/*
 * When the attached dialog is cancelled, the review activity is finished as well, so the page
 * closes along with the dialog.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**对话框取消时关闭评论页*/
final class SubmitReviewCancelListener implements
		DialogInterface.OnCancelListener {
	final SubmitReviewActivity activity;

	SubmitReviewCancelListener(SubmitReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
