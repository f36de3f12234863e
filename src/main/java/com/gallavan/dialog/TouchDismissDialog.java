/*
 * An AlertDialog that dismisses itself on any touch event it receives, then still passes that
 * event to the standard dialog handling.
 */
package com.gallavan.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * 触屏直接关闭对话框
 */
public final class TouchDismissDialog extends AlertDialog {

	public TouchDismissDialog(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.dismiss();
		return super.onTouchEvent(event);
	}

}
