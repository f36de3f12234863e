/*
 * Handles the item menu of a scan record. Choosing the first entry (index 0) opens a second dialog
 * asking to confirm deletion, and its OK button passes the record and its position to
 * DeleteScanRecordListener. Every other entry does nothing.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gallavan.model.SearchFilter;

/**
 * 扫描记录菜单监听器,选择第一项时弹出删除确认框
 *
 */
final class DeleteScanConfirmListener implements DialogInterface.OnClickListener {
	final HisScanActivity activity;
	private final SearchFilter item;
	/**
	 * The index in activity.history that the delete listener later removes.
	 */
	private final int position;
	
	DeleteScanConfirmListener(HisScanActivity a, SearchFilter it, int pos) {
		activity = a;
		item = it;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:
        	new AlertDialog.Builder(activity).setTitle("确定删除该记录?")
        	.setPositiveButton("确定",
        			new DeleteScanRecordListener(this, item, position))
        	        .setNegativeButton("取消", null).show();
            break;
        default:
            break;
        }

	}

}
