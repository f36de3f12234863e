/*
 * Runs on the UI thread with the page fetched by AllReviewsPageLoader. It dismisses the progress
 * dialog, then either appends the reviews and shows the footer, or shows a toast and leaves when
 * the page is empty and hasMore is false.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class AllReviewsPageUpdater implements Runnable {

	AllReviewsPageUpdater(AllReviewsPageLoader allreviewsloader,
			ArrayList arraylist) {
		this.container = allreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		// Dismissed before any check, so the dialog closes on every path, including a failed
		// fetch.
		this.container.activity.progressDialog.dismiss();
		// Once dataLoaded is set, or when the fetch returned null, nothing is added and the screen
		// stays as it is.
		if (this.container.activity.dataLoaded
				|| this.reviews == null) {
			return;
		} else {
			// An empty page while hasMore is true goes to the else branch: it adds no rows but
			// still shows the footer.
			if (this.reviews.size() == 0
					&& !this.container.activity.hasMore) {
				Toast.makeText(this.container.activity, "\u6ca1\u6709\u627e\u5230\u7b26\u5408\u8981\u6c42\u7684\u6700\u65b0\u8bc4\u4ef7",
						Toast.LENGTH_SHORT).show();
				this.container.activity.onBackPressed();
				return;
			} else {
				this.container.activity.reviews
						.addAll(this.reviews);
				this.container.activity.adapter.notifyDataSetChanged();
				this.container.activity.footerLayout
						.setVisibility(View.VISIBLE);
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
		}
	}

	final AllReviewsPageLoader container;
	private final ArrayList reviews;
}
