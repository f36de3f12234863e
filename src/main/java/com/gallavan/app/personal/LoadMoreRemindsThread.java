package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.data.RemindListResponse;
import com.gallavan.util.AppUtils;

/**
 * 加载更多提醒的线程
 */
final class LoadMoreRemindsThread extends Thread {
	final ListMyRemindsActivity activity;

	LoadMoreRemindsThread(ListMyRemindsActivity paramListMyRemindsActivity) {
		this.activity = paramListMyRemindsActivity;
	}

	@Override
	public final void run() {
		// The page number goes up before the request, on this worker thread, and is rolled
		// back if the request returns no response.
		activity.page += 1;
		Map params = new HashMap();
		params.put("email", AppUtils.prefs.getString("email", ""));
		params.put("auth", AppUtils.prefs.getString("auth", ""));
		params.put("r_type", "1,2,3");
		params.put("format", "json");
		params.put("pg", activity.page + "");
		RemindListResponse response = MainApi.fetchRemindAlt(params, "list");
		if (response == null) {
			activity.page -= 1;
		}
		activity.handler.post(new LoadMoreResultRunnable(this, response));
	}
}
