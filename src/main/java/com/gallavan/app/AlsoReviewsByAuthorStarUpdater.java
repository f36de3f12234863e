/*
 * Runs on the UI thread after AlsoReviewsByAuthorStarLoader and first dismisses the progress
 * dialog. It then either leaves with a toast when the filtered page is empty, or replaces the
 * activity's items with the fetched reviews and shows the loading footer.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class AlsoReviewsByAuthorStarUpdater implements Runnable {

	AlsoReviewsByAuthorStarUpdater(AlsoReviewsByAuthorStarLoader alsoreviewsloader,
			ArrayList arraylist) {
		this.container = alsoreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		this.container.activity.progressDialog.dismiss();
		// Once dataLoaded is set, or after a null fetch, the current list is left untouched.
		if (!this.container.activity.dataLoaded && this.reviews != null) {
			// An empty page leaves the screen whatever isLastPage holds, unlike
			// AllReviewsRefreshUpdater, which also checks hasMore.
			if (this.reviews.size() == 0) {
				Toast.makeText(
						this.container.activity,
						"\u6CA1\u6709\u627E\u5230\u7B26\u5408\u8981\u6C42\u7684\u6700\u65B0\u8BC4\u4EF7",
						Toast.LENGTH_SHORT).show();
				this.container.activity.onBackPressed();
			} else {
				// items is cleared and the adapter is set again, so rows from the previous rating
				// filter are gone before the new ones are added.
				this.container.activity.items.clear();
				this.container.activity.listView.setAdapter(this.container.activity.adapter);
				this.container.activity.items.addAll(this.reviews);
				this.container.activity.adapter.notifyDataSetChanged();
				this.container.activity.loadingFooter.setVisibility(View.VISIBLE);
				// On the last page, the footer's loading text and spinner are hidden.
				if (this.container.activity.isLastPage) {
					TextView textview = (TextView) this.container.activity.loadingFooter
							.findViewById(R.id.tvLoading);
					ProgressBar progressbar = (ProgressBar) this.container.activity.loadingFooter
							.findViewById(R.id.pbLoading);
					textview.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				}
			}
		}
	}

	final AlsoReviewsByAuthorStarLoader container;
	private final ArrayList reviews;
}
