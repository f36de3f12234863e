/*
 * Runs on the activity's handler once the market fetch has stored its result, and does nothing if
 * dataLoaded is already set.
 */
package com.gallavan.app;

import android.widget.Toast;

import com.gallavan.model.ProductItem;

final class MoremarketLoadRunnable implements Runnable {
    final MoremarketLoadThread loader;

    MoremarketLoadRunnable(MoremarketLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (!loader.activity.dataLoaded) {
            // A null marketList marks a failed fetch, so an error toast is shown and the activity
            // closes.
            if (loader.activity.marketList == null) {
                Toast.makeText(loader.activity, "网络传输出错，请重试", Toast.LENGTH_LONG).show();
                loader.activity.finish();
            } else {
                loader.activity.items = loader.activity.marketList.getMarkets();
                // With entries, the title is the first item's market name followed by the count,
                // so three items give "<name> 有3款". With no entries, the activity closes with a
                // no-data toast.
                if (loader.activity.items.size() != 0) {
                    loader.activity.titleView.setText(((ProductItem) loader.activity.items.get(0)).getMarketName() + " 有" + loader.activity.items.size() + "款");
                    loader.activity.listView.setAdapter(loader.activity.presenter);
                    loader.activity.presenter.notifyDataSetChanged();
                } else {
                    loader.activity.finish();
                    Toast.makeText(loader.activity, "暂时没有购买信息", Toast.LENGTH_LONG).show();
                }
                loader.activity.progressDialog.dismiss();
            }
        }
    }
}
