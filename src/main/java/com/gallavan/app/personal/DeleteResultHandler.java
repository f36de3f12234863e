/*
 * Applies a delete-collect response on the UI thread. It dismisses the progress dialog, updates
 * the list and the shared collect-state cache when the delete took effect, and toasts the outcome.
 */
package com.gallavan.app.personal;

import android.widget.Toast;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppCache;

final class DeleteResultHandler implements Runnable {
    DeleteResultHandler(DeleteRequestThread a, String r, int p, ProductInfo i) {
    	owner = a;
    	response = r;
    	position = p;
    	item = i;
    }

    public final void run() {
        owner.owner.owner.activity.progressDialog.dismiss();
        String info = "对不起，删除失败，请重试";
        // Codes "4" (not collected) and "1" (deleted) both remove the row and mark the key
        // uncollected. Any other response keeps the list and shows the failure text.
        if (response.equals("4")) {
            info = "尚未收藏此商品";
            // position - 1 maps the passed position to the collectList index, so position 3
            // removes index 2.
            owner.owner.owner.activity.collectList.remove(position - 1);
            AppCache.collectStates.put(item.getUrlCrc() + "-" + item.getSiteId(), false);
            owner.owner.owner.activity.adapter.notifyDataSetChanged();
        } else if (response.equals("1")) {
            info = "删除成功";
            owner.owner.owner.activity.collectList.remove(position - 1);
            AppCache.collectStates.put(item.getUrlCrc() + "-" + item.getSiteId(), false);
            owner.owner.owner.activity.adapter.notifyDataSetChanged();
        }
        Toast toast = Toast.makeText(owner.owner.owner.activity, info, Toast.LENGTH_LONG);
        toast.show();
	}

	private final String response;
	private final int position;
	private final ProductInfo item;
	final DeleteRequestThread owner;
}
