/*
 * Copies the activity's barcode, title, specification, brand and intercode into a SearchFilter and
 * submits it via WebApi off the UI thread. It stores the boolean result in pendingCancel and posts
 * SubmitBarcodeResultRunnable.
 */
package com.gallavan.app;

import com.gallavan.model.SearchFilter;
import com.gallavan.api.WebApi;

/**
 * 提交网络请求
 * */
final class SubmitBarcodeThread extends Thread{

	final SubmitBarcodeActivity activity;
	SubmitBarcodeThread(SubmitBarcodeActivity pactivity) {
		this.activity = pactivity;
	}
	
	public final void run(){
		SearchFilter f = new SearchFilter();
		f.setBarcode(activity.barcodeValue);
		f.setTitle(activity.titleText);
		f.setSpec(activity.specificationText);
		f.setBrand(activity.brandText);
		f.setInterCode(activity.intercodeText);
		this.activity.pendingCancel = WebApi.submitBarcode(f);
		
		// 更新UI
		this.activity.handler.post(new SubmitBarcodeResultRunnable(this));
	}
}
