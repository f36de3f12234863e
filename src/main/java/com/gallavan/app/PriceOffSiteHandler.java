/*
 * Rebuilds the left merchant spinner on the UI thread from the site list that
 * PriceOffSiteFetchThread sends.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Notice;

import java.util.ArrayList;

final class PriceOffSiteHandler extends Handler {
    final PriceOffSiteSelectedListener listener;

    PriceOffSiteHandler(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        Bundle bundle = message.getData();
        ArrayList siteList = bundle.getParcelableArrayList("siteList");
        // The real merchant list is element 0 of the wrapper stored under "siteList".
        siteList = (ArrayList) siteList.get(0);
        Notice notice = new Notice();
        Notice tempNotice = new Notice();

        listener.activity.merchantList.clear();
        // A leading "所有商家" entry with an empty site id keeps index 0 as all merchants and moves
        // fetched merchants to index 1 onward.
        tempNotice = new Notice();
        tempNotice.setSiteId("");
        tempNotice.setSiteName("所有商家");
        listener.activity.merchantList.add(tempNotice);
        listener.activity.merchantList.addAll(siteList);

        listener.activity.leftAdapter.clear();
        for (int i = 0; i < listener.activity.merchantList.size(); i++) {
            notice = (Notice) listener.activity.merchantList.get(i);
            listener.activity.leftAdapter.add(notice.getSiteName());
        }
        // Unlike the class and brand handlers, this one leaves the spinner's selection as it is.
        listener.activity.leftAdapter.notifyDataSetChanged();
    }
}
