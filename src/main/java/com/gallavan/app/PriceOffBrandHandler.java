/*
 * Fills the right-hand brand spinner from a fetched brand list while the activity's initialized
 * flag is false, and ignores messages once that flag is true.
 */
package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

final class PriceOffBrandHandler extends Handler {
    final NewPriceOffActivity activity;

    PriceOffBrandHandler(NewPriceOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!activity.initialized) {
            ArrayList tags = message.getData().getParcelableArrayList("brandList");
            tags = (ArrayList) tags.get(0);
            // Unlike the other brand handlers, this one neither clears brandList nor adds an
            // all-brands entry. It appends the fetched brands and then rebuilds the adapter from
            // the whole list.
            activity.brandList.addAll(tags);
            activity.rightAdapter.clear();
            for (int i = 0; i < activity.brandList.size(); i++) {
                activity.rightAdapter.add(((Tag) activity.brandList.get(i)).getName());
            }
            activity.rightAdapter.notifyDataSetChanged();
        }
    }
}
