/*
 * Replaces the product list with the first result page fetched by ProductReloadThread, on the UI
 * thread. While searchRunning is set nothing is done, not even dismissing the progress dialog.
 * Otherwise the result's total count goes into the header text and the products are swapped in. On
 * both the success and the failure path the dialog is dismissed and AppUtils.resetState is called.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.data.ProductPage;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.List;

final class ProductReloadCallback implements Runnable {

    private final ProductPage page;
    final ProductReloadThread task;

    ProductReloadCallback(ProductReloadThread task, ProductPage page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public final void run() {
        if (!task.activity.searchRunning) {
            if (page != null) {
                AppUtils.resetState();
                task.activity.products.clear();
                List list = page.getProducts();
                // The header reads as "found N related results, currently item [1]", where the [1]
                // is fixed text rather than a computed value.
                task.activity.totalCountText = page.getTotalCount();
                task.activity.newCountTV.setText("共找到" + task.activity.totalCountText + "条相关搜索--当前第[1]条");
                for (Object obj : list) {
                    task.activity.products.add((ProductInfo) obj);
                }
                // An empty result refreshes the adapter so the cleared list is shown.
                if (task.activity.products.size() == 0) {
                    task.activity.productAdapter.notifyDataSetChanged();
                    Toast.makeText(task.activity, "没有商品", Toast.LENGTH_SHORT).show();
                } else {
                    // If endReached was set by an earlier search, the footer is put back to
                    // loading text with a visible spinner and restoreFooter is called before the
                    // list is shown; endReached itself is not changed here.
                    if (task.activity.endReached) {
                        TextView tv2 = (TextView) task.activity.loadingView.findViewById(R.id.tvLoading);
                        ProgressBar pr = (ProgressBar) task.activity.loadingView.findViewById(R.id.pbLoading);
                        tv2.setText("加载中");
                        pr.setVisibility(View.VISIBLE);
                        task.activity.restoreFooter();
                    }
                    task.activity.listView.setAdapter(task.activity.productAdapter);
                    task.activity.listView.setVisibility(View.GONE);
                    task.activity.productAdapter.notifyDataSetChanged();
                    task.activity.listView.setVisibility(View.VISIBLE);
                }
                task.activity.progressDialog.dismiss();
                AppUtils.resetState();
                return;
            }
            // A null page leaves the current products in place and only shows the network error
            // toast.
            task.activity.progressDialog.dismiss();
            AppUtils.resetState();
            Toast.makeText(task.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
        }
    }

}
