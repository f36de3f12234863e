/*
 * Applies a fetched collects page on the UI thread. A null result shows a network error and goes
 * back; otherwise it stores the products, derives the page count, binds the adapter and dismisses
 * the progress dialog.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

import com.gallavan.util.AppUtils;

final class CollectListResultHandler implements Runnable {
    CollectListResultHandler(CollectListLoader a) {
    	loader = a;
    }
    
    public final void run() {
        // When listRefreshed is set, the result is ignored and nothing is touched, not even the
        // progress dialog.
        if (!loader.activity.listRefreshed) {
            if (loader.activity.dataLoader == null) {
                AppUtils.resetState();
                Toast toast = Toast.makeText(loader.activity, "网络传输出错，请重试", Toast.LENGTH_LONG);
                toast.show();
                loader.activity.onBackPressed();
            } else {
                loader.activity.collectList = loader.activity.dataLoader.getProducts();
                // A total of "0" is special-cased to zero pages without parsing the page size.
                if (loader.activity.dataLoader.getCollectTotalCount().equals("0"))
                    loader.activity.totalPages = 0;
                else {
                    // Total pages is the ceiling of total over page size, done in double
                    // arithmetic: 45 items at 20 per page gives ceil(2.25) = 3.
                    Double total = Double.valueOf(loader.activity.dataLoader.getCollectTotalCount());
                    Integer pageSize = Integer.valueOf(loader.activity.dataLoader.getPageSize());
                    loader.activity.totalPages = (int) Math.ceil(total / pageSize.intValue());
                }

                if (loader.activity.collectList.size() != 0) {
                    loader.activity.pendingCount = Integer.valueOf(loader.activity.dataLoader.getCollectTotalCount());
                    // The loading footer is added only when the total exceeds one page, e.g. 25
                    // items at page size 20. It is added before setAdapter, as ListView needs for
                    // footers on older Android versions.
                    if (Integer.valueOf(loader.activity.dataLoader.getCollectTotalCount()).intValue() > Integer.valueOf(loader.activity.dataLoader.getPageSize()).intValue())
                        loader.activity.listView.addFooterView(loader.activity.loadingFooter, null, false);
                    loader.activity.listView.setAdapter(loader.activity.adapter);
                    loader.activity.adapter.notifyDataSetChanged();
                } else {
                    loader.activity.listView.setAdapter(loader.activity.adapter);
                    loader.activity.adapter.notifyDataSetChanged();
                    Toast toast = Toast.makeText(loader.activity, "还没有收藏商品", Toast.LENGTH_LONG);
                    toast.show();
                }
                loader.activity.progressDialog.dismiss();
            }
           
        }
	}

	final CollectListLoader loader;
}
