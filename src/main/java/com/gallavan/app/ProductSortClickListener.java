/*
 * Handles a pick in the sort list. Positions 0 to 4 map one to one onto sortIndex values 0 to 4:
 * relevance, review count and rating descending, then price ascending and descending. The header
 * text always changes to the chosen sort, but a new search from page 1 starts only when the index
 * differs from the current one, so picking the active sort again reruns nothing.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.AdapterView;

final class ProductSortClickListener implements AdapterView.OnItemClickListener {

    final ListProductsActivity activity;

    ProductSortClickListener(final ListProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        // showSorter runs on every click before the position is examined, including positions
        // outside 0 to 4, which change nothing else.
        activity.showSorter();
        if (pos == 0) {
            activity.sortHeader.setText("相关度降序");
            if (activity.sortIndex != 0) {
                activity.page = 1;
                // firstLoad is a static field of ListProductsActivity, so setting it here affects
                // every instance of that activity.
                ListProductsActivity.firstLoad = true;
                activity.sortIndex = 0;
                activity.startSearch();
            }
        } else if (pos == 1) {
            activity.sortHeader.setText("评价数降序");
            if (activity.sortIndex != 1) {
                activity.page = 1;
                ListProductsActivity.firstLoad = true;
                activity.sortIndex = 1;
                activity.startSearch();
            }
        } else if (pos == 2) {
            activity.sortHeader.setText("评分降序");
            if (activity.sortIndex != 2) {
                activity.page = 1;
                ListProductsActivity.firstLoad = true;
                activity.sortIndex = 2;
                activity.startSearch();
            }
        } else if (pos == 3) {
            activity.sortHeader.setText("价格升序");
            // As with price descending, the flag is set after startSearch here, while the first
            // three sorts set it before.
            if (activity.sortIndex != 3) {
                activity.page = 1;
                activity.sortIndex = 3;
                activity.startSearch();
                ListProductsActivity.firstLoad = true;
            }
        } else if (pos == 4) {
            activity.sortHeader.setText("价格降序");
            if (activity.sortIndex != 4) {
                activity.page = 1;
                activity.sortIndex = 4;
                activity.startSearch();
                ListProductsActivity.firstLoad = true;
            }
        }
    }

}
