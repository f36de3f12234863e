/*
 * Applies a further review page fetched for filters 0 to 3 on the UI thread. It works like
 * FeatureReviewsPageCallback, except that it never sets endReached from the page size.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

final class FeatureReviewsPageFallback implements Runnable {

    final FeatureReviewsPageThread task;

    FeatureReviewsPageFallback(final FeatureReviewsPageThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.featureList != null) {
            for (Object obj : task.activity.featureList.getReviews()) {
                task.activity.reviews.add((PriceRecord) obj);
            }
            // When endReached is set, the footer is reset to loading text with a visible spinner
            // and the flag is cleared. The method then returns with no adapter refresh and no
            // finishLoading call.
            if (task.activity.endReached) {
                TextView tv2 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                ProgressBar pr = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                tv2.setText("加载中");
                pr.setVisibility(View.VISIBLE);
                task.activity.endReached = false;
                return;
            }
            task.activity.listView.setAdapter(task.activity.reviewAdapter);
            task.activity.listView.setVisibility(View.GONE);
            task.activity.reviewAdapter.notifyDataSetChanged();
            task.activity.listView.setVisibility(View.VISIBLE);
            // Position is reviews.size() minus 10, the start of the last 10 rows.
            task.activity.listView.setSelection(task.activity.reviews.size() - 10);
            task.activity.finishLoading();
            return;
        }
        // A null page means the fetch failed and the page number was already rolled back, so only
        // a toast is shown and finishLoading runs.
        Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        task.activity.finishLoading();
    }

}
