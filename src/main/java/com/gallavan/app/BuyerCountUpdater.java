/*
 * Runs on the UI thread after the also-bought reviews load. It writes the total from pageLoader
 * into the title and attaches the adapter when there are items. The progress dialog is dismissed
 * in every case.
 */
package com.gallavan.app;

final class BuyerCountUpdater implements Runnable {

    final AlsoReviewLoader task;

    BuyerCountUpdater(final AlsoReviewLoader task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.titleView.setText("买过该商品的人还买了(" + task.activity.pageLoader.getTotalCount() + ")");
        if (task.activity.items.size() != 0) {
            // The loading footer is added only when the product reports more than 10 also-reviews,
            // so a shorter list is shown without it.
            if (Integer.valueOf(task.activity.product.getAlsoReviewsTotalCount()).intValue() > 10) {
                task.activity.listView.addFooterView(task.activity.loadingView, null, false);
            }
            task.activity.listView.setAdapter(task.activity.adapter);
            task.activity.adapter.notifyDataSetChanged();
        }
        task.activity.progressDialog.dismiss();
    }

}
