/*
 * Applies SaleListFetchThread's result on the handler's thread: it closes the progress dialog,
 * then may discard the result or leave the screen, or else appends the items and shows the footer.
 */
package com.gallavan.app;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import com.gallavan.util.AppUtils;

import java.util.ArrayList;

final class SaleListShowRunnable implements Runnable {
	
	private final ArrayList	items;
	final SaleListFetchThread fetchThread;

	SaleListShowRunnable(SaleListFetchThread fetchThread, ArrayList items) {
		this.fetchThread = fetchThread;
		this.items = items;
	}

	public final void run() {
		this.fetchThread.activity.progressDialog.dismiss();
		
		// A set loading flag causes this result to be discarded, and the flag is cleared for the
		// next one.
		if(this.fetchThread.activity.loading){
			this.fetchThread.activity.loading = false;
			return;
		}
		if(items != null)
		{
			// An empty result while hasMore is set shows a "no matching discount products" toast
			// and goes back.
			if(this.items.size() == 0 && this.fetchThread.activity.hasMore){
				Toast.makeText(this.fetchThread.activity, "没有找到符合要求的折扣商品", Toast.LENGTH_SHORT).show();
				 this.fetchThread.activity.onBackPressed();
				return;
			}else{
				this.fetchThread.activity.products.addAll(items);
				this.fetchThread.activity.adapter.notifyDataSetChanged();
				this.fetchThread.activity.loadingFooter.setVisibility(View.VISIBLE);
				if(this.fetchThread.activity.hasMore){
					TextView loadingTextView = (TextView) this.fetchThread.activity.loadingFooter.findViewById(R.id.tvLoading);
					ProgressBar loadingProgressBar = (ProgressBar) this.fetchThread.activity.loadingFooter.findViewById(R.id.pbLoading);
					loadingTextView.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.GONE);
				}	
			}
			// AppUtils.prefs is created on first need from the "gallavan" private preferences, but
			// only when items was non-null and the screen stayed open.
			if(AppUtils.prefs == null)
    	    	AppUtils.prefs = fetchThread.activity.getSharedPreferences("gallavan", Context.MODE_PRIVATE);
        }
	}
}
