/*
 * Handles a pick in the left merchant spinner. It resets the class and brand choices, starts new
 * class and brand fetches for the site, and shows a new PriceOffListActivity window for that site
 * with all classes and brands.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.gallavan.model.Notice;

final class PriceOffSiteSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewPriceOffActivity activity;

    PriceOffSiteSelectedListener(NewPriceOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int pos, long id) {
        // The first selection only clears merchantsPending.
        if (activity.merchantsPending) {
            activity.showProgress();
        } else {
            // The picked index reads from merchantList, whose order matches the spinner. Position
            // 0 is the all-merchants entry.
            activity.siteId = ((Notice) activity.merchantList.get(pos)).getSiteId();
            activity.centerIndex = 0;
            activity.rightIndex = 0;
            // The brand spinner stays locked until a real class is picked in
            // PriceOffClassSelectedListener.
            activity.rightSpinner.setClickable(false);
            activity.tabsReady = false;
            activity.leftIndex = pos;
            // Position 0 blanks siteId and also reloads the merchant list itself. Other positions
            // keep the current merchant list.
            if (pos == 0) {
                activity.siteId = "";
                new PriceOffSiteFetchThread(this).start();
                activity.mergeHandler = new PriceOffSiteHandler(this);
            }
            // Up to three workers run at once. Each sends to its own handler field (mergeHandler,
            // sortHandler, filterHandler), and these fields are assigned here just after the
            // threads start.
            new PriceOffClassFetchThread(this).start();
            new PriceOffBrandFetchThread(this).start();
            activity.sortHandler = new PriceOffClassHandler(this);
            activity.filterHandler = new PriceOffBrandListHandler(this);
            activity.bodyLayout.removeAllViews();
            activity.classId = "";
            activity.brandName = "所有品牌";
            Intent intent = new Intent(activity, PriceOffListActivity.class);
            intent.putExtra("SITE_ID", activity.siteId);
            intent.putExtra("CLASS_ID", activity.classId);
            intent.putExtra("BRAND_NAME", activity.brandName);
            intent.putExtra("SEARCH_VALUE", activity.searchValue);
            // With siteId "" and classId "" the id is "521000000001" + "" + "1" + "" + "所有品牌",
            // which gives "5210000000011所有品牌".
            Window window = activity.getLocalActivityManager().startActivity("52100000000" + 1 + activity.siteId + 1 + activity.classId + activity.brandName, intent);
            activity.bodyLayout.addView(window.getDecorView());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
