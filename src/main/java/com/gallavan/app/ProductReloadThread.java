/*
 * Reruns the search from page 1 on a worker thread with the current filters and sortIndex, never
 * as a scanner search, and posts ProductReloadCallback with the result.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.data.ProductPage;
import com.gallavan.util.AppUtils;

final class ProductReloadThread extends Thread {

    final ListProductsActivity activity;

    ProductReloadThread(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // page is reset before the request, so a later ProductPageLoadThread run asks for page 2.
        activity.page = 1;
        AppUtils.resetState();
        ProductPage result = WebApi.searchProducts(activity.searchValue, activity.searchComment, activity.screenClassId, activity.screenBrand, activity.moneyLow, activity.moneyHigh, 1, activity.sortIndex, false, activity.dataReady);
        activity.handler.post(new ProductReloadCallback(this, result));
    }

}
