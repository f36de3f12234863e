/*
 * Cancel listener for a registration dialog whose onCancel does nothing, so cancelling only closes
 * the dialog.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

/**注册页对话框取消，不做处理*/
final class RegCancelListener implements
		DialogInterface.OnCancelListener {
	final RegActivity activity;
	
	RegCancelListener(RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	}

}
