/*
 * Sends one request that deletes every reminder at once when the dialog button is pressed, using
 * the stored email and auth. Without network nothing is sent.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送清空提醒的请求
 */
final class ClearAllRemindersListener implements DialogInterface.OnClickListener {
	final ListMyRemindsActivity activity;

	ClearAllRemindersListener(ListMyRemindsActivity paramListMyRemindsActivity) {
		this.activity = paramListMyRemindsActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int position) {
		// The request runs on its own thread, and its answer is shown on the UI thread.
		if (AppUtils.checkNetwork(this.activity)) {
			Map params = new HashMap();
			params.put("email", AppUtils.prefs.getString("email", ""));
			params.put("auth", AppUtils.prefs.getString("auth", ""));
			params.put("r_type", "1,2,3,4");
			// The id "all" together with types 1 to 4 covers every reminder. A reply of "1" shows
			// a success toast and leaves the list screen. A null reply or any other value shows a
			// retry toast instead.
			params.put("r_id", "all");
			new Thread(() -> {
				String result = MainApi.deleteRemind(params);
				this.activity.handler.post(() -> {
					if (result != null && result.equals("1")) {
						Toast.makeText(this.activity, "已清空提醒", Toast.LENGTH_SHORT).show();
						this.activity.onBackPressed();
					} else {
						Toast.makeText(this.activity, "对不起，操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}).start();
		}
	}
}
