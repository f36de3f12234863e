package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;

/**
 * A listener that processes click events of the OK button in the alert dialog 
 * for deleting a local record of the scan history.
 * 确认删除已扫描信息的监听器
 *
 */
final class DeleteScanRecordListener implements DialogInterface.OnClickListener {
	final DeleteScanConfirmListener parent;
	private final SearchFilter item;
	private final int position;

	/**
	 * 构造器,用于保存扫描条码信息
	 * @param p  菜单监听器
	 * @param it  查询对象条码扫描信息
	 * @param pos 扫描位置
	 */
	DeleteScanRecordListener(DeleteScanConfirmListener p, SearchFilter it, int pos) {
		parent = p;
		item = it;
		position = pos;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String query = item.getBarcode();
		String strs = AppUtils.prefs.getString("hisscan", "");
		// Stored history is records joined by ";; ", each record being "barcode; title".
		String[] records = strs.split(";; ");
		for (String record : records) {
			// The first record whose text contains the barcode anywhere is the one removed, and
			// only that one.
			if (record.contains(query)) {
				// The record is removed together with its trailing separator, and only where that
				// separator follows it.
				strs = strs.replace(record + ";; ", "");
				break;
			}
		}
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putString("hisscan", strs);
		editor.commit();

		// The position must still index the same item in history when the user confirms.
		parent.activity.history.remove(position);
		parent.activity.adapter.notifyDataSetChanged();

	}

}
