/*
 * Rebuilds the center class spinner on the UI thread from the class list that
 * PriceOffClassFetchThread sends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.util.ArrayList;

final class PriceOffClassHandler extends Handler {
    final PriceOffSiteSelectedListener listener;

    PriceOffClassHandler(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        ArrayList categories = bundle.getParcelableArrayList("classList");
        // The real class list is element 0 of the wrapper stored under "classList".
        categories = (ArrayList) categories.get(0);
        Attribute attribute = new Attribute();
        Attribute tempAttribute = new Attribute();

        listener.activity.categoryList.clear();
        // The leading "所有分类" entry has an empty class id, so picking position 0 later sets the
        // activity's classId to "". Fetched classes follow from index 1.
        tempAttribute = new Attribute();
        tempAttribute.setClassId("");
        tempAttribute.setClassName("所有分类");
        listener.activity.categoryList.add(tempAttribute);
        listener.activity.categoryList.addAll(categories);

        listener.activity.centerAdapter.clear();
        for (int i = 0; i < listener.activity.categoryList.size(); i++) {
            attribute = (Attribute) listener.activity.categoryList.get(i);
            listener.activity.centerAdapter.add(attribute.getClassName());
        }
        listener.activity.centerAdapter.notifyDataSetChanged();
        // Each reload puts the class spinner back on the all-classes entry.
        listener.activity.centerSpinner.setSelection(0);
    }
}
