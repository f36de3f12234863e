/*
 * Applies a further feature-review page fetched by FeatureReviewsPageThread on the UI thread,
 * appending its reviews to the shared list.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

final class FeatureReviewsPageCallback implements Runnable {

    final FeatureReviewsPageThread task;

    FeatureReviewsPageCallback(final FeatureReviewsPageThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.featureList != null) {
            for (Object obj : task.activity.featureList.getReviews()) {
                task.activity.reviews.add((PriceRecord) obj);
            }
            // If endReached was set, the flag is cleared and the footer goes back to its loading
            // text and visible spinner. The method then returns without refreshing the adapter or
            // calling finishLoading.
            if (task.activity.endReached) {
                task.activity.endReached = false;
                TextView tv2 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                ProgressBar pr = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                tv2.setText("加载中");
                pr.setVisibility(View.VISIBLE);
                return;
            }
            // A page of fewer than 10 reviews marks the end for the next load.
            if (task.activity.featureList.getReviewCount() < 10) {
                task.activity.endReached = true;
            }
            task.activity.listView.setAdapter(task.activity.reviewAdapter);
            task.activity.listView.setVisibility(View.GONE);
            task.activity.reviewAdapter.notifyDataSetChanged();
            task.activity.listView.setVisibility(View.VISIBLE);
            // Scrolls to the first of the last 10 rows; for example, with 30 reviews it moves to
            // position 20, the start of the page just added when that page held 10.
            task.activity.listView.setSelection(task.activity.reviews.size() - 10);
            task.activity.finishLoading();
            return;
        }
        // On a failed fetch the thread has already set page back, so only a toast is shown before
        // finishLoading runs.
        Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        task.activity.finishLoading();
    }

}
