/*
 * Worker thread that fetches the activity's current page of reminder types 1 to 3 as JSON. It
 * writes the response, which may be null, straight into the activity's reminderStore field. It
 * then posts LoadRemindsResultRunnable to the UI thread, which reads that field.
 */
package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

/**
 * 加载提醒的页面的线程
 */
final class LoadRemindsThread extends Thread {
	final ListMyRemindsActivity activity;

	LoadRemindsThread(ListMyRemindsActivity paramListMyRemindsActivity) {
		this.activity = paramListMyRemindsActivity;
	}

	@Override
	public final void run() {
		Map params = new HashMap();
		params.put("email", AppUtils.prefs.getString("email", ""));
		params.put("auth", AppUtils.prefs.getString("auth", ""));
		params.put("r_type", "1,2,3");
		params.put("pg", activity.page + "");
		params.put("format", "json");
		activity.reminderStore = MainApi.fetchRemindAlt(params, "list");
		activity.handler.post(new LoadRemindsResultRunnable(this));
	}
}
