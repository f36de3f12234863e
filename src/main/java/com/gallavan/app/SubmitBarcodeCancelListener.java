/*
 * When the submit dialog is cancelled, marks the activity through markSubmitted and finishes it.
 * It then opens a new SubmitBarcodeActivity carrying the same barcode, title, specification, brand
 * and intercode extras, plus "cancel" set to true.
 */
package com.gallavan.app;

import android.content.DialogInterface;
import android.content.Intent;

final class SubmitBarcodeCancelListener implements DialogInterface.OnCancelListener {
	
	final SubmitBarcodeActivity activity;

	SubmitBarcodeCancelListener(SubmitBarcodeActivity pactivity) {
		this.activity = pactivity;
	}

	public void onCancel(DialogInterface dialog) {
		// 重新打开提交页面
		SubmitBarcodeActivity.markSubmitted(this.activity);
        this.activity.finish();
        
        Intent intent = new Intent(this.activity, SubmitBarcodeActivity.class);
		intent.putExtra("BH_BARCODE_VALUE", activity.barcodeValue);
		intent.putExtra("title", activity.titleText);
		intent.putExtra("specification", activity.specificationText);
		intent.putExtra("brand", activity.brandText);
		intent.putExtra("intercode", activity.intercodeText);
		intent.putExtra("cancel", true);
		activity.startActivity(intent);
	}
}
