/*
 * Renders the first page fetched by LoadFirstReviewsThread on the UI thread. On success it reads
 * the product's per-star counts, labels the four filter buttons, stores a page count per filter in
 * reviewCounts, appends the reviews, sets up the footer and binds the adapter. On failure during
 * the first load it closes the dialog, leaves the screen and shows a network error toast.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

import java.util.List;

final class LoadFirstReviewsUiTask implements Runnable {
	final LoadFirstReviewsThread loadThread;

	LoadFirstReviewsUiTask(LoadFirstReviewsThread loadFirstReviewsThread) {
		loadThread = loadFirstReviewsThread;
	}

	public final void run() {
		if (loadThread.activity.features != null) {
			loadThread.activity.productInfo = loadThread.activity.features
					.getProduct();
			// Five- and four-star counts add up to the good filter, three-star to the medium one,
			// and two- and one-star to the bad one.
			int countReview1 = Integer.valueOf(loadThread.activity.productInfo
					.getReviewCount());
			loadThread.activity.allButton.setText(new StringBuilder("全部(")
					.append(countReview1).append(")").toString());
			int highPraiseCount = Integer.valueOf(loadThread.activity.productInfo
					.getFiveStarCount()).intValue();
			int lowPraiseCount = Integer.valueOf(loadThread.activity.productInfo
					.getFourStarCount()).intValue();
			int mediumCount = Integer.valueOf(loadThread.activity.productInfo
					.getThreeStarCount()).intValue();
			int highBadCount = Integer.valueOf(loadThread.activity.productInfo
					.getTwoStarCount()).intValue();
			int lowBadCount = Integer.valueOf(loadThread.activity.productInfo
					.getOneStarCount()).intValue();
			loadThread.activity.highButton.setText(new StringBuilder("好评(")
					.append(highPraiseCount + lowPraiseCount).append(")")
					.toString());
			loadThread.activity.mediumButton.setText((new StringBuilder("中评(")
					.append(mediumCount).append(")")).toString());
			loadThread.activity.lowButton.setText((new StringBuilder("差评(")
					.append(highBadCount + lowBadCount).append(")")).toString());
			// Pages of ten per filter, in slots 0 all, 1 good, 2 medium, 3 bad: 23 reviews gives
			// ceil(2.3) = 3, 10 gives 1, 0 gives 0.
			loadThread.activity.reviewCounts[0] = (int) Math
					.ceil(countReview1 * 1.0D / 10D);
			loadThread.activity.reviewCounts[1] = (int) Math
					.ceil((highPraiseCount + lowPraiseCount) * 1.0D / 10D);
			loadThread.activity.reviewCounts[2] = (int) Math
					.ceil(mediumCount * 1.0D / 10D);
			loadThread.activity.reviewCounts[3] = (int) Math
					.ceil((highBadCount + lowBadCount) * 1.0D / 10D);
			List<PriceRecord> reviewListT = loadThread.activity.features.getReviews();
			for (PriceRecord pr : reviewListT) {
				loadThread.activity.reviews.add(pr);
			}
			// sortMode indexes reviewCounts, so it must be 0 to 3. With exactly one page, loading
			// is set and the footer shows the end-of-list text with the spinner hidden; in any
			// other case the footer is added as a non-selectable row.
			if (loadThread.activity.reviewCounts[loadThread.activity.sortMode] == 1) {
				loadThread.activity.loading = true;
				TextView loadingTextView = (TextView) loadThread.activity.loadingView
						.findViewById(R.id.tvLoading);
				ProgressBar loadingProgressBar = (ProgressBar) loadThread.activity.loadingView
						.findViewById(R.id.pbLoading);
				loadingTextView.setText("已经到最后一条评价了");
				loadingProgressBar.setVisibility(View.INVISIBLE);
			} else {
				loadThread.activity.reviewList.addFooterView(
						loadThread.activity.loadingView, null, false);
			}
			loadThread.activity.reviewList.setAdapter(loadThread.activity.adapter);
			loadThread.activity.reviewList.setVisibility(View.GONE);
			loadThread.activity.adapter.notifyDataSetChanged();
			loadThread.activity.reviewList.setVisibility(View.VISIBLE);
			loadThread.activity.progressDialog.dismiss();
		} else if (!loadThread.activity.refreshed) {
			loadThread.activity.progressDialog.dismiss();
			loadThread.activity.onBackPressed();
			Toast.makeText(loadThread.activity, "网络传输出错，请重试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
