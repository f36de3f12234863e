/*
 * Applies the first review page fetched by FeatureReviewsInitThread on the UI thread, reading it
 * from the shared featureList field. From the product it sets the labels of the all, good, medium
 * and bad filter buttons and stores per-filter page counts in reviewCounts. It then appends the
 * reviews and attaches the adapter, choosing the footer by the size of that first page. A null
 * result ends the screen with a network error toast, but only while dataReady is false.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

final class FeatureReviewsInitCallback implements Runnable {

    final FeatureReviewsInitThread task;

    FeatureReviewsInitCallback(final FeatureReviewsInitThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.activity.featureList != null) {
            task.activity.productInfo = task.activity.featureList.getProduct();
            int total = Integer.valueOf(task.activity.productInfo.getReviewCount()).intValue();
            task.activity.allButton.setText("全部(" + total + ")");
            // Good counts five- and four-star reviews together and bad counts two- and one-star
            // reviews, and these sums feed reviewCounts[1] and reviewCounts[3].
            int hc = Integer.valueOf(task.activity.productInfo.getFiveStarCount()).intValue();
            int hc2 = Integer.valueOf(task.activity.productInfo.getFourStarCount()).intValue();
            int mc = Integer.valueOf(task.activity.productInfo.getThreeStarCount()).intValue();
            int lc = Integer.valueOf(task.activity.productInfo.getTwoStarCount()).intValue();
            int lc2 = Integer.valueOf(task.activity.productInfo.getOneStarCount()).intValue();
            task.activity.highButton.setText("好评(" + (hc + hc2) + ")");
            task.activity.mediumButton.setText("中评(" + mc + ")");
            task.activity.lowButton.setText("差评(" + (lc + lc2) + ")");
            // number of pages (10 reviews each) per filter
            task.activity.reviewCounts[0] = ((int) Math.ceil((total * 1.0) / 10));
            task.activity.reviewCounts[1] = ((int) Math.ceil(((hc + hc2) * 1.0) / 10));
            task.activity.reviewCounts[2] = ((int) Math.ceil((mc * 1.0) / 10));
            task.activity.reviewCounts[3] = ((int) Math.ceil(((lc + lc2) * 1.0) / 10));
            for (Object obj : task.activity.featureList.getReviews()) {
                task.activity.reviews.add((PriceRecord) obj);
            }
            // A first page of fewer than 10 reviews is the last one: endReached is set and the
            // footer shows the end-of-reviews text with its spinner hidden, without being added to
            // the list; otherwise the footer is added.
            if (task.activity.featureList.getReviewCount() < 10) {
                task.activity.endReached = true;
                TextView tv2 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                ProgressBar pr2 = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                tv2.setText("已经到最后一条评价了");
                pr2.setVisibility(View.INVISIBLE);
            } else {
                task.activity.listView.addFooterView(task.activity.loadingView, null, false);
            }
            task.activity.listView.setAdapter(task.activity.reviewAdapter);
            task.activity.listView.setVisibility(View.GONE);
            task.activity.reviewAdapter.notifyDataSetChanged();
            task.activity.listView.setVisibility(View.VISIBLE);
            task.activity.progressDialog.dismiss();
        } else if (!task.activity.dataReady) {
            task.activity.progressDialog.dismiss();
            task.activity.onBackPressed();
            Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        }
    }

}
