/*
 * Replaces the shown reviews with a freshly fetched first page on the UI thread after
 * RefreshReviewsThread has run. On failure the old list stays and a network error toast is shown.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.List;

final class RefreshReviewsUiTask implements Runnable {
	final RefreshReviewsThread refreshThread;

	RefreshReviewsUiTask(RefreshReviewsThread refreshReviewsThread) {
		refreshThread = refreshReviewsThread;
	}

	public final void run() {
		// The dialog is closed first, so it closes on success and on failure.
		refreshThread.activity.progressDialog.dismiss();
		if (refreshThread.activity.features != null) {
			refreshThread.activity.reviews.clear();
			List<PriceRecord> reviews = refreshThread.activity.features.getReviews();
			for (PriceRecord pr : reviews) {
				refreshThread.activity.reviews.add(pr);
			}
			// Any end-of-list footer left from the previous sort mode is put back to the loading
			// look before the new page count is checked.
			if (refreshThread.activity.loading) {
				TextView loadingTextView = (TextView) refreshThread.activity.loadingView
						.findViewById(R.id.tvLoading);
				ProgressBar loadingProgressBar = (ProgressBar) refreshThread.activity.loadingView
						.findViewById(R.id.pbLoading);
				loadingTextView.setText("加载中");
				loadingProgressBar.setVisibility(View.VISIBLE);
				refreshThread.activity.loading = false;
			}
			// Exactly one page for the current filter marks the end again, with the end text and
			// hidden spinner.
			if (refreshThread.activity.reviewCounts[refreshThread.activity.sortMode] == 1) {
				refreshThread.activity.loading = true;
				TextView loadingTextView = (TextView) refreshThread.activity.loadingView
						.findViewById(R.id.tvLoading);
				ProgressBar loadingProgressBar = (ProgressBar) refreshThread.activity.loadingView
						.findViewById(R.id.pbLoading);
				loadingTextView.setText("已经到最后一条评价了");
				loadingProgressBar.setVisibility(View.INVISIBLE);
			}
			// setAdapter and notifyDataSetChanged bind the list again and draw the new data.
			refreshThread.activity.reviewList.setAdapter(refreshThread.activity.adapter);
			refreshThread.activity.reviewList.setVisibility(View.GONE);
			refreshThread.activity.adapter.notifyDataSetChanged();
			refreshThread.activity.reviewList.setVisibility(View.VISIBLE);
			return;
		} else {
			AppUtils.resetState();
			Toast.makeText(refreshThread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
