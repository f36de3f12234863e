package com.gallavan.app;

import com.gallavan.api.MainApi;

/**
 * Fetches other-store listings for the product in the DP_ID and SITE_ID intent extras, then passes
 * the result back to the UI thread.
 */
final class MoremarketLoadThread extends Thread {
    final MoremarketActivity activity;

    MoremarketLoadThread(MoremarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The marketList field is null on failure, and MoremarketLoadRunnable reads that to decide
        // whether to show an error.
        activity.marketList = MainApi.fetchMoreMarket(activity.getIntent().getStringExtra("DP_ID"), activity.getIntent().getStringExtra("SITE_ID"));
        activity.handler.post(new MoremarketLoadRunnable(this));
    }
}
