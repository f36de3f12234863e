/*
 * Handles a choice in an item's option dialog. Option 0 asks for confirmation, and
 * DeleteProgressClickListener then starts deleting that collect.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    DeleteConfirmClickListener(NewUserCenterMyCollectsActivity a, ProductInfo i, int p) {
    	activity = a;
    	item = i;
    	// position is passed on unchanged through the delete chain to DeleteResultHandler.
    	position = p;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Any other option index does nothing. Option 0 also does nothing when
            // AppUtils.checkNetwork returns false.
            case 0 :
                if (AppUtils.checkNetwork(activity)) {
                    new android.app.AlertDialog.Builder(activity).setTitle("确定删除收藏?").setPositiveButton(
                        "确定", new DeleteProgressClickListener(this, item, position)).setNegativeButton("取消", null).show();
                }
        }
    }

    final NewUserCenterMyCollectsActivity activity;
    private final ProductInfo item;
    private final int position;
}
