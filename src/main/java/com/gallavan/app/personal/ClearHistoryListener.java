/*
 * Confirms clearing the browsing history from a dialog. The "hisdp" preference is overwritten with
 * an empty string and committed, a short toast confirms it, and the history activity is closed
 * through its back action.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

/**清除浏览记录*/
final class ClearHistoryListener implements
		DialogInterface.OnClickListener {
	final HisDPActivity activity;

	ClearHistoryListener(HisDPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor;
		editor = AppUtils.prefs.edit();
		editor.putString("hisdp", "");
		editor.commit();
		Toast.makeText(activity, "已清空浏览历史", Toast.LENGTH_SHORT)
				.show();
		activity.onBackPressed();
	}

}
