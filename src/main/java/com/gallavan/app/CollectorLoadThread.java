package com.gallavan.app;

import java.util.ArrayList;

/**
 * Background fetch of one page of collectors, 10 per page, for the activity's product.
 */
final class CollectorLoadThread extends Thread {

    final ListDPCollectorActivity activity;

    CollectorLoadThread(final ListDPCollectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String url = "http://www.gallavan.com/app/collect_people?format=json&ps=10&dp_id=" + activity.urlCrc + "-" + activity.siteId + "&pg=" + activity.page;
        final ArrayList items = activity.loadCollectors(url);
        // The page is advanced on this worker thread before the result is posted, so the next load
        // asks for the following page even if this one came back empty, but not if it failed.
        if (items != null) activity.page += 1;
        activity.handler.post(new CollectorLoadCallback(this, items));
    }
}
