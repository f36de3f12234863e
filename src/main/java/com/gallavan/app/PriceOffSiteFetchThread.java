/*
 * Fetches the merchant list on a worker thread and sends it to mergeHandler, which
 * PriceOffSiteSelectedListener sets to a PriceOffSiteHandler. That listener starts this thread
 * only when the first, all-merchants entry is picked, after it has blanked siteId. The query uses
 * filter=site, with op=list without a search value, and op=search with the GBK-encoded text
 * otherwise. NewPriceOffActivity.fetchCategories parses the reply, and the list is sent wrapped in
 * a one-element list under "siteList".
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffSiteFetchThread extends Thread {

    PriceOffSiteFetchThread(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    final PriceOffSiteSelectedListener listener;

    @Override
    public final void run() {
        String url;
        // Looper.prepare lets this worker run a loop; after sending, the looper is told to quit,
        // so Looper.loop returns and the thread ends.
        Looper.prepare();
        ArrayList list = new ArrayList();
        StringBuffer buffer;

        // searchValue is read from the activity when the thread runs, not when it is created.
        if (listener.activity.searchValue == null) {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=site&op=list&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&brand=");

            try {
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = buffer.toString();
        } else {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=site&op=search&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&prom_search_text=");

            try {
                buffer.append(URLEncoder.encode(listener.activity.searchValue, "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            buffer.append("&brand=");

            try {
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = buffer.toString();
        }

        // On an exception list stays empty, and the handler then shows only its all-merchants
        // entry.
        try {
            list = NewPriceOffActivity.fetchCategories(url);

        } catch (Exception localException) {
            localException.printStackTrace();
        }

        Message message = new Message();
        Bundle bundle = new Bundle();

        ArrayList siteList = new ArrayList();
        siteList.add(list);

        bundle.putParcelableArrayList("siteList", siteList);
        message.setData(bundle);

        // mergeHandler is read here, after the fetch, and not when the thread starts.
        listener.activity.mergeHandler.sendMessage(message);

        Looper.myLooper().quit();
        Looper.loop();
    }
}
