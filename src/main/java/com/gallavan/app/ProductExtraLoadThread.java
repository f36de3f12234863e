/*
 * Runs a product search for page 1 with sort index 0 on a worker thread, passing searchByScanner
 * and dataReady. It stores the result in activity.screenData and posts SearchResultTask, which
 * reads it from there.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;

final class ProductExtraLoadThread extends Thread {

    final ListProductsActivity activity;

    ProductExtraLoadThread(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.screenData = WebApi.searchProducts(activity.searchValue, activity.searchComment, activity.screenClassId, activity.screenBrand, activity.moneyLow, activity.moneyHigh, 1, 0, activity.searchByScanner, activity.dataReady);
        activity.handler.post(new SearchResultTask(this));
    }

}
