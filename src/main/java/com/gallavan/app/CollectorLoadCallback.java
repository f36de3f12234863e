/*
 * Applies one page of collectors fetched by CollectorLoadThread on the UI thread, appending it to
 * the activity's items and refreshing the adapter.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class CollectorLoadCallback implements Runnable {

    private final ArrayList list;
    final CollectorLoadThread task;

    CollectorLoadCallback(CollectorLoadThread task, ArrayList list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public final void run() {
        // A failed (null) or empty page adds nothing, but showLastRow still runs in both branches.
        if (list == null || list.size() == 0) {
            task.activity.showLastRow();
        } else {
            task.activity.items.addAll(list);
            task.activity.adapter.notifyDataSetChanged();
            task.activity.showLastRow();
        }
    }

}
