/*
 * Runs on its own thread and passes the SearchFilter given at construction to
 * WebApi.submitBarcode, keeping that network call off the caller's thread.
 */
package com.gallavan.app;

import com.gallavan.model.SearchFilter;
import com.gallavan.api.WebApi;

final class BarcodeSubmitThread extends Thread {
	private final SearchFilter product;
	final PreSubmitBarcodeActivity activity;
	
	BarcodeSubmitThread(final PreSubmitBarcodeActivity activity, final SearchFilter product){
		this.activity = activity;
		this.product = product;
	}
	
	// 线程主体
	@Override
	public final void run() {
		// 提交商品信息
		WebApi.submitBarcode(product);
	}
}
