/*
 * Starts loading the enlarged product picture on tap, only while firstLoad is true and the network
 * check passes.
 */
package com.gallavan.app;

import android.app.ProgressDialog;
import android.view.View;

import com.gallavan.util.AppUtils;

final class BigPicClickListener implements View.OnClickListener {
	final DpPageFiller holder;
	
	BigPicClickListener(DpPageFiller host) {
		holder = host;
	}
	
	@Override
	public final void onClick(View v) {
		if (holder.host.activity.firstLoad && AppUtils.checkNetwork(holder.host.activity))
        {
			// The cancelable dialog is stored on the activity before the loader starts, since the
			// loader and popup dismiss it through that field.
			holder.host.activity.progressDialog = ProgressDialog.show(holder.host.activity, null, "正在加载大图", true, true);
			holder.host.activity.progressDialog.setOnCancelListener(new BigPicCancelListener(this));
			new BigPicLoader(this).start();
        }
	}
}
