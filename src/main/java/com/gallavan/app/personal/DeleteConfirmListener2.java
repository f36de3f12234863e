/*
 * Confirms deletion of a review: shows a cancellable progress dialog on the activity and starts a
 * DeleteReviewThread. The dialog is stored in activity.progressDialog so DeleteResultUpdater can
 * dismiss it when the result arrives.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.gallavan.model.PriceRecord;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener{
	final ReviewOptionListener clickListener;
	private final PriceRecord review;
	private final int position;
    DeleteConfirmListener2(ReviewOptionListener clickListener,PriceRecord review,int position){
    	this.clickListener=clickListener;
    	this.review=review;
    	this.position=position;
    }
	@Override
	public void onClick(DialogInterface di, int pos) {
		//确定删除评价按钮
		clickListener.activity.progressDialog = ProgressDialog.show(clickListener.activity, null, "正在删除", true, true);
		clickListener.activity.progressDialog.setOnCancelListener(new DeleteProgressCancelListener2(DeleteConfirmListener2.this));
		new DeleteReviewThread(DeleteConfirmListener2.this, review, position).start();
	}
}
