/*
 * On dialog cancel this calls cancelSearch before onBackPressed, the reverse of the order in
 * ProductCancelListener.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class ProductSearchCancelListener implements DialogInterface.OnCancelListener {

    final ListProductsActivity activity;

    ProductSearchCancelListener(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.cancelSearch();
        activity.onBackPressed();
    }

}
