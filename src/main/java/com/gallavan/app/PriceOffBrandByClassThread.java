/*
 * Fetches, on a worker thread, the brand list for the activity's current site and class, then
 * hands it to the activity's errorHandler. PriceOffClassSelectedListener starts this thread and
 * then stores a PriceOffBrandByClassHandler in errorHandler. The thread reads that field only when
 * it sends, after the network call. Without a search value the list query is used. With one, the
 * search query carries the search text encoded in GBK.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffBrandByClassThread extends Thread {
    final PriceOffClassSelectedListener listener;

    PriceOffBrandByClassThread(PriceOffClassSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String url;
        // The looper is prepared here and is quit before loop() at the end, so the thread ends afterwards.
        Looper.prepare();
        ArrayList tags = new ArrayList();

        StringBuffer buffer;
        if (listener.activity.searchValue == null) {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=brand&op=list&format=json&site_id=" + listener.activity.siteId + "&class_id=" + listener.activity.classId);
            buffer.append("&brand=");

            try {
                // Encoding an empty string gives an empty value, so the brand parameter is always
                // sent blank.
                buffer.append(URLEncoder.encode("", "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = buffer.toString();
        } else {
            buffer = new StringBuffer();
            buffer.append("http://www.pricewatch.example/app/price_off/?filter=brand&op=search&format=json&site_id=" + listener.activity.siteId + "&class_id=" + listener.activity.classId);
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

        // If the fetch throws, tags keeps the empty list created above. The handler still gets a
        // message and shows only its all-brands entry.
        try {
            tags = NewPriceOffActivity.fetchBrands(url);
        } catch (Exception localException) {
            localException.printStackTrace();
        }

        Message message = new Message();
        Bundle bundle = new Bundle();
        ArrayList brandList = new ArrayList();
        // The list is wrapped in a one-element list to be stored under "brandList", and the
        // handler unwraps element 0.
        brandList.add(tags);
        bundle.putParcelableArrayList("brandList", brandList);
        message.setData(bundle);
        listener.activity.errorHandler.sendMessage(message);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
