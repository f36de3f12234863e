/*
 * Sends the delete-collect request off the UI thread, then posts the raw response string to
 * DeleteResultHandler along with the item and position.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

final class DeleteRequestThread extends Thread {
    DeleteRequestThread(DeleteProgressClickListener a, ProductInfo i, int p) {
    	owner = a;
    	item = i;
    	position = p;
    }

    public final void run() {
        // Missing email or auth preferences are sent as empty strings. The collect is keyed as
        // urlCrc-siteId, the same key DeleteResultHandler clears in AppCache.
        String deleteResult = WebApi.deleteCollect(AppUtils.prefs.getString("email", ""), AppUtils.prefs.getString("auth", ""), item.getUrlCrc() + "-" + item.getSiteId());
        owner.owner.activity.uiHandler.post(new DeleteResultHandler(this, deleteResult, position, item));
    }

	final DeleteProgressClickListener owner;
    private final ProductInfo item;
    private final int position;
}
