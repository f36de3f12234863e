/*
 * Rebuilds the brand spinner on the UI thread from the site-wide brand list that
 * PriceOffBrandFetchThread sends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

final class PriceOffBrandListHandler extends Handler {
    final PriceOffSiteSelectedListener listener;

    PriceOffBrandListHandler(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        ArrayList tags = bundle.getParcelableArrayList("brandList");
        // The real list is element 0 of the one-element wrapper stored under "brandList".
        tags = (ArrayList) tags.get(0);

        Tag tag = new Tag();
        Tag t = new Tag();

        // brandList is cleared and restarted with "所有品牌", so index 0 is always all brands and
        // fetched brands follow from index 1.
        listener.activity.brandList.clear();
        t = new Tag();
        t.setName("所有品牌");
        listener.activity.brandList.add(t);
        listener.activity.brandList.addAll(tags);

        listener.activity.rightAdapter.clear();
        for (int i = 0; i < listener.activity.brandList.size(); i++) {
            tag = (Tag) listener.activity.brandList.get(i);
            listener.activity.rightAdapter.add(tag.getName());
        }
        listener.activity.rightAdapter.notifyDataSetChanged();
        // Each reload resets the brand spinner to the all-brands entry.
        listener.activity.rightSpinner.setSelection(0);
    }
}
