/*
 * Loads, on a worker thread, the brand list for the activity's current site with no class filter,
 * and sends it to the activity's filterHandler. PriceOffSiteSelectedListener sets that field to a
 * PriceOffBrandListHandler right after it starts this thread. A null searchValue selects the plain
 * list query. Otherwise the search query is built with the search text encoded in GBK. The handler
 * field is read only when sending, once the fetch has returned.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffBrandFetchThread extends Thread {
    final PriceOffSiteSelectedListener listener;

    PriceOffBrandFetchThread(PriceOffSiteSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String url;
        // Looper.prepare and Looper.loop keep this thread running until its looper is quit, which
        // this code does once the brand list has been sent.
        Looper.prepare();
        ArrayList tags = new ArrayList();

        StringBuffer buffer;
        if (listener.activity.searchValue == null) {
            buffer = new StringBuffer();
            // siteId can be empty here, because the listener blanks it when the first,
            // all-merchants entry is picked.
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=brand&op=list&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&brand=");

            try {
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
            url = buffer.toString();
        } else {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=brand&op=search&format=json&site_id=" + listener.activity.siteId);
            buffer.append("&prom_search_text=");

            try {
                buffer.append(URLEncoder.encode(listener.activity.searchValue, "GBK"));
            } catch (UnsupportedEncodingException localUnsupportedEncodingException1) {
                localUnsupportedEncodingException1.printStackTrace();
            }

            buffer.append("&brand=");

            try {
                // The brand value is an encoded empty string, so the brand parameter goes out
                // blank in both queries.
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException localUnsupportedEncodingException2) {
                localUnsupportedEncodingException2.printStackTrace();
            }

            url = buffer.toString();
        }

        // On any exception tags stays the empty list, so the handler is still called and ends up
        // with only the all-brands entry.
        try {
            tags = NewPriceOffActivity.fetchBrands(url);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        ArrayList brandList = new ArrayList();
        brandList.add(tags);
        bundle.putParcelableArrayList("brandList", brandList);
        message.setData(bundle);
        // The message goes to whatever handler filterHandler holds at this moment. Its list is
        // wrapped in a one-element list under "brandList".
        listener.activity.filterHandler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
