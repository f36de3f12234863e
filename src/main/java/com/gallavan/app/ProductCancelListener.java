/*
 * On dialog cancel this calls onBackPressed and then cancelSearch, the reverse of the order in
 * ProductSearchCancelListener.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class ProductCancelListener implements DialogInterface.OnCancelListener {

    final ListProductsActivity activity;

    ProductCancelListener(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
        activity.cancelSearch();
    }

}
