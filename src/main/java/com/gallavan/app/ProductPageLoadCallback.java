/*
 * Appends the next page of products fetched by ProductPageLoadThread on the UI thread and
 * refreshes the list; showLastRow runs on both success and failure.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.Toast;

import com.gallavan.data.ProductPage;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import java.util.List;

final class ProductPageLoadCallback implements Runnable {

    private final ProductPage page;
    final ProductPageLoadThread task;

    ProductPageLoadCallback(ProductPageLoadThread task, ProductPage page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public final void run() {
        if (page != null) {
            // AppUtils.resetState is called both before the products are added and after the list
            // is refreshed.
            AppUtils.resetState();
            List list = page.getProducts();
            for (Object obj : list) {
                task.activity.products.add((ProductInfo) obj);
            }
            task.activity.listView.setAdapter(task.activity.productAdapter);
            task.activity.listView.setVisibility(View.GONE);
            task.activity.productAdapter.notifyDataSetChanged();
            task.activity.listView.setVisibility(View.VISIBLE);
            // Selecting products.size() minus 10 places the list at the start of the last 10 rows,
            // for example position 20 of 30, so a full page of 10 appears from its first item.
            task.activity.listView.setSelection(task.activity.products.size() - 10);
            task.activity.showLastRow();
            AppUtils.resetState();
            return;
        }
        Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        // On failure the thread has already set the page number back.
        task.activity.showLastRow();
    }

}
