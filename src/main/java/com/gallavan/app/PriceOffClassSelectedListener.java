/*
 * Handles a pick in the center class spinner. It records the class, starts a brand reload for that
 * class, and replaces the body with a new PriceOffListActivity window for the site, the class and
 * all brands.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.gallavan.model.Attribute;

final class PriceOffClassSelectedListener implements AdapterView.OnItemSelectedListener {
    final NewPriceOffActivity activity;

    PriceOffClassSelectedListener(NewPriceOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int pos, long id) {
        // The first selection only clears categoriesPending.
        if (activity.categoriesPending) {
            activity.showClassProgress();
        } else {
            // The picked index reads from categoryList, which PriceOffClassHandler builds in the
            // same order as the spinner's entries. Position 0 is the all-classes entry with an
            // empty id.
            activity.classId = ((Attribute) activity.categoryList.get(pos)).getClassId();
            activity.rightIndex = 0;
            activity.centerIndex = pos;
            // At position 0 the brand spinner is made unclickable and tabsReady is cleared. Any
            // real class makes the spinner clickable again.
            if (pos == 0) {
                activity.tabsReady = false;
                activity.rightSpinner.setClickable(false);
            } else {
                activity.tabsReady = true;
                activity.rightSpinner.setClickable(true);
            }
            new PriceOffBrandByClassThread(this).start();
            // errorHandler is replaced right after start(). The worker reads that field only when
            // its fetch finishes.
            activity.errorHandler = new PriceOffBrandByClassHandler(this);
            activity.bodyLayout.removeAllViews();
            activity.brandName = "所有品牌";
            Intent intent = new Intent(activity, PriceOffListActivity.class);
            intent.putExtra("SITE_ID", activity.siteId);
            intent.putExtra("CLASS_ID", activity.classId);
            intent.putExtra("BRAND_NAME", activity.brandName);
            intent.putExtra("SEARCH_VALUE", activity.searchValue);
            // The id joins the site, class and brand. With site "5", class "12" and all brands it
            // is "521000000001" + "5" + "1" + "12" + "所有品牌", so each combination has its own id.
            Window window = activity.getLocalActivityManager().startActivity("52100000000" + 1 + activity.siteId + 1 + activity.classId + activity.brandName, intent);
            activity.bodyLayout.addView(window.getDecorView());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
