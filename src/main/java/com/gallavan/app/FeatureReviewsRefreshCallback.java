/*
 * Replaces the review list with the first page for the current filter, fetched by
 * FeatureReviewsRefreshThread, on the UI thread. The progress dialog is dismissed first, whatever
 * the outcome.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

final class FeatureReviewsRefreshCallback implements Runnable {

    final FeatureReviewsRefreshThread task;

    FeatureReviewsRefreshCallback(final FeatureReviewsRefreshThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.progressDialog.dismiss();
        if (task.activity.featureList != null) {
            // The old reviews are cleared only on success, so a failed refresh keeps them on
            // screen.
            task.activity.reviews.clear();
            for (Object obj : task.activity.featureList.getReviews()) {
                task.activity.reviews.add((PriceRecord) obj);
            }
            // The footer is first put back to its loading state, then set to the end text again
            // below if the filter has a single page.
            if (task.activity.endReached) {
                TextView tv2 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                ProgressBar pr = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                tv2.setText("加载中");
                pr.setVisibility(View.VISIBLE);
                task.activity.endReached = false;
            }
            // reviewCounts holds page counts from FeatureReviewsInitCallback; for example, 7
            // medium reviews give ceil(0.7) = 1, so filter 2 is already at its end.
            if (task.activity.reviewCounts[task.activity.currentFilter] == 1) {
                task.activity.endReached = true;
                TextView tv3 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                ProgressBar pr2 = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                tv3.setText("已经到最后一条评价了");
                pr2.setVisibility(View.INVISIBLE);
            }
            task.activity.listView.setAdapter(task.activity.reviewAdapter);
            task.activity.listView.setVisibility(View.GONE);
            task.activity.reviewAdapter.notifyDataSetChanged();
            task.activity.listView.setVisibility(View.VISIBLE);
        } else {
            // On failure AppUtils.resetState runs and an error toast is shown, while endReached
            // and the footer stay as they were.
            AppUtils.resetState();
            Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        }
    }

}
