/*
 * Takes the brand list fetched for a chosen class and rebuilds the right-hand brand spinner on the
 * UI thread.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

final class PriceOffBrandByClassHandler extends Handler {
    final PriceOffClassSelectedListener listener;

    PriceOffBrandByClassHandler(PriceOffClassSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        ArrayList tags = bundle.getParcelableArrayList("brandList");
        // The bundle holds a one-element wrapper list, and the real brand list is its element 0,
        // which is how PriceOffBrandByClassThread packs it.
        tags = (ArrayList) tags.get(0);

        Tag tag = new Tag();
        Tag t = new Tag();

        // A new "所有品牌" entry is put first, so index 0 is always all brands and the fetched brands
        // start at index 1.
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
        // The selection goes back to that first entry after every reload.
        listener.activity.rightSpinner.setSelection(0);
    }
}
