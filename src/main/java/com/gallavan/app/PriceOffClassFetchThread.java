/*
 * Fetches the class list for the activity's current site on a worker thread and hands it to
 * sortHandler. PriceOffSiteSelectedListener sets that field to a PriceOffClassHandler after it
 * starts this thread. The query uses filter=class, with op=list when there is no search value, and
 * op=search with the GBK-encoded search text otherwise. The reply is parsed by
 * NewPriceOffActivity.fetchMerchants and sent under the key "classList".
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffClassFetchThread extends Thread {
    final PriceOffSiteSelectedListener listener;

    PriceOffClassFetchThread(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String url;
        // The looper is quit before Looper.loop at the end, so the thread ends after its one message.
        Looper.prepare();

        ArrayList categories = new ArrayList();
        StringBuffer buffer;

        if (listener.activity.searchValue == null) {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=class&op=list&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&brand=");

            try {
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = buffer.toString();
        } else {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=class&op=search&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&prom_search_text=");

            try {
                // GBK turns each Chinese character of the search text into two bytes, so one
                // character becomes six characters of the form %XX%XX.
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

        // If the fetch throws, categories stays the empty list, and the handler then shows only
        // its all-classes entry.
        try {
            categories = NewPriceOffActivity.fetchMerchants(url);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        ArrayList categoryList = new ArrayList();
        // The class list is wrapped as element 0 of a one-element list, and PriceOffClassHandler
        // unwraps it.
        categoryList.add(categories);
        bundle.putParcelableArrayList("classList", categoryList);
        message.setData(bundle);
        listener.activity.sortHandler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
