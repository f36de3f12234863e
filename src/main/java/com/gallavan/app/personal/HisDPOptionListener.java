package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gallavan.model.ProductInfo;

/**
 * Handles the option chosen for a history record. Only choice 0 opens a delete confirmation, which
 * hands the record and its position to HistoryDeleteClickListener; other choices do nothing.
 */
final class HisDPOptionListener implements DialogInterface.OnClickListener{
	final HisDPActivity activity;
	private final ProductInfo review;
	private final int position;
    HisDPOptionListener(HisDPActivity activity,ProductInfo review,int position){
    	this.activity=activity;
    	this.review=review;
    	this.position=position;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
			case 0:
				new AlertDialog.Builder(activity).setTitle("确定删除该记录?")
				.setPositiveButton("确定", new HistoryDeleteClickListener(HisDPOptionListener.this,review,position))
				.setNegativeButton("取消", null).show();
			break;
			default:
				break;
		}  
	}
}
