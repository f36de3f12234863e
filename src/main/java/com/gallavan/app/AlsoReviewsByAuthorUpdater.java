/*
 * Runs on the UI thread with the first page from AlsoReviewsByAuthorLoader. It dismisses the
 * progress dialog and, when reviews came back, appends them to the activity's items and shows the
 * loading footer.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class AlsoReviewsByAuthorUpdater implements Runnable {

	AlsoReviewsByAuthorUpdater(AlsoReviewsByAuthorLoader alsoreviewsloader,
			ArrayList arraylist) {
		this.container = alsoreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		// Dismissed before any check, so the dialog closes on every path, including dataLoaded
		// being set.
		this.container.activity.progressDialog.dismiss();
		if (!this.container.activity.dataLoaded && this.reviews != null) {
			// A failed fetch, null here, changes nothing. An empty result shows "no other reviews",
			// with the nickname and siteName, and then leaves.
			if (this.reviews.size() == 0) {
				// The toast joins fixed text with nickname and siteName. A null in either field
				// appears in the message as the word null, because StringBuilder appends it that
				// way.
				Toast.makeText(
						this.container.activity, (new StringBuilder(
								"\u6CA1\u6709\u627E\u5230 ")).append(
								this.container.activity.nickname).append(
								" \u5728  ").append(
								this.container.activity.siteName)
								.append(" \u7684\u5176\u4ED6\u8BC4\u8BBA")
								.toString(), Toast.LENGTH_SHORT).show();
				this.container.activity.onBackPressed();
			} else {
				// Appended, not replaced, so any rows already in items stay above this page.
				this.container.activity.items
						.addAll(this.reviews);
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

	final AlsoReviewsByAuthorLoader container;
	private final ArrayList reviews;
}
