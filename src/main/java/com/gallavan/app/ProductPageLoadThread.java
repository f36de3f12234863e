/*
 * Fetches the next page of search results on a worker thread with the current filters and
 * sortIndex, and posts ProductPageLoadCallback with the result.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.data.ProductPage;
import com.gallavan.util.AppUtils;

final class ProductPageLoadThread extends Thread {

    final ListProductsActivity activity;

    ProductPageLoadThread(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The page is advanced before the request and set back on a null result; for example, a
        // failed load of page 4 leaves page at 3, so the next attempt asks for 4 again.
        activity.page += 1;
        AppUtils.resetState();
        ProductPage result = WebApi.searchProducts(activity.searchValue, activity.searchComment, activity.screenClassId, activity.screenBrand, activity.moneyLow, activity.moneyHigh, activity.page, activity.sortIndex, false, activity.dataReady);
        if (result == null) activity.page -= 1;
        activity.handler.post(new ProductPageLoadCallback(this, result));
    }

}
