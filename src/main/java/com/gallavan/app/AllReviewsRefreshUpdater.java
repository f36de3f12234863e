/*
 * Runs on the UI thread after AllReviewsRefreshLoader and dismisses the progress dialog. Unless
 * dataLoaded is set or the fetch failed, it then either leaves with a toast when nothing matched,
 * or swaps the activity's reviews for the fetched ones and shows the footer.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class AllReviewsRefreshUpdater implements
		Runnable {

	AllReviewsRefreshUpdater(AllReviewsRefreshLoader allreviewsloader,
			ArrayList arraylist) {
		this.container = allreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		this.container.activity.progressDialog.dismiss();
		if (!this.container.activity.dataLoaded && this.reviews != null) {
			// This checks reviews for null before use, like AllReviewsPageUpdater.
			if (this.reviews.size() == 0
					&& !this.container.activity.hasMore) {
				Toast.makeText(
						this.container.activity,
						"\u6CA1\u6709\u627E\u5230\u7B26\u5408\u8981\u6C42\u7684\u6700\u65B0\u8BC4\u4EF7",
						Toast.LENGTH_SHORT).show();
				this.container.activity.onBackPressed();
				return;
			} else {
				// The list is cleared before the fetched reviews are added, so the new filter's
				// results replace the old rows instead of following them. The adapter is set on
				// listView again, and notifyDataSetChanged then redraws it with the new contents.
				this.container.activity.reviews.clear();
				this.container.activity.listView
						.setAdapter(this.container.activity.adapter);
				this.container.activity.reviews.addAll(this.reviews);
				this.container.activity.adapter.notifyDataSetChanged();
				this.container.activity.footerLayout.setVisibility(View.VISIBLE);
				// When hasMore is true, the footer's loading text and spinner are hidden.
				if (this.container.activity.hasMore) {
					TextView textview = (TextView) this.container.activity.footerLayout
							.findViewById(R.id.tvLoading);
					ProgressBar progressbar = (ProgressBar) this.container.activity.footerLayout
							.findViewById(R.id.pbLoading);
					textview.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				}
				return;
			}
		} else {
			// With dataLoaded set or a null result, the rows from the previous filter stay in the
			// list.
			return;
		}
	}

	final AllReviewsRefreshLoader container;
	private final ArrayList reviews;
}
