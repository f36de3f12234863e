/*
 * Appends the next page of reviews on the UI thread after LoadMoreReviewsThread has run. When the
 * fetch failed it shows a network error toast and calls finishLoading.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

import java.util.List;

final class LoadMoreReviewsUiTask implements Runnable {
	final LoadMoreReviewsThread loadThread;

	LoadMoreReviewsUiTask(LoadMoreReviewsThread loadMoreReviewsThread) {
		loadThread = loadMoreReviewsThread;
	}

	public final void run() {
		if (loadThread.activity.features != null) {
			List<PriceRecord> reviewList = loadThread.activity.features.getReviews();
			for (PriceRecord pr : reviewList) {
				loadThread.activity.reviews.add(pr);
			}
			// With loading set, only the footer goes back to its in-progress text and spinner and
			// the flag is cleared; the adapter is not rebound and finishLoading is not called on
			// this path.
			if (loadThread.activity.loading) {
				TextView loadingTextView = (TextView) loadThread.activity.loadingView
						.findViewById(R.id.tvLoading);
				ProgressBar loadingProgressBar = (ProgressBar) loadThread.activity.loadingView
						.findViewById(R.id.pbLoading);
				loadingTextView.setText("加载中");
				loadingProgressBar.setVisibility(View.VISIBLE);
				loadThread.activity.loading = false;
				return;
			}
			loadThread.activity.reviewList.setAdapter(loadThread.activity.adapter);
			loadThread.activity.reviewList.setVisibility(View.GONE);
			loadThread.activity.adapter.notifyDataSetChanged();
			loadThread.activity.reviewList.setVisibility(View.VISIBLE);
			// Scrolls to ten rows before the end: after a full page takes the list to 30 reviews,
			// row 20, the first new one, is selected.
			loadThread.activity.reviewList
					.setSelection(loadThread.activity.reviews.size() - 10);
			loadThread.activity
					.finishLoading();
			return;
		} else {
			Toast.makeText(loadThread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
			loadThread.activity
					.finishLoading();
		}
	}
}
