/*
 * Worker thread that sends the delete request for one reminder, with the stored email and auth,
 * its remind id and reminder types 1 to 4. The reply string, which may be null, goes back to the
 * UI thread through the activity's handler, along with the list position used to drop the row.
 */
package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;

/**
 * 发送删除提醒请求的线程
 */
final class DeleteReminderThread extends Thread {
	final DeleteConfirmListener parent;
	private final MediaItem remind;
	private final int position;

	DeleteReminderThread(DeleteConfirmListener paramDeleteConfirmListener, MediaItem paramMediaItem, int index) {
		this.parent = paramDeleteConfirmListener;
		this.remind = paramMediaItem;
		this.position = index;
	}

	@Override
	public final void run() {
		Map params = new HashMap();
		params.put("email", AppUtils.prefs.getString("email", ""));
		params.put("auth", AppUtils.prefs.getString("auth", ""));
		params.put("r_type", "1,2,3,4");
		params.put("r_id", remind.getRemindId());
		String result = MainApi.deleteRemind(params);
		parent.parent.activity.handler.post(new DeleteReminderResultRunnable(this, result, position));
	}
}
