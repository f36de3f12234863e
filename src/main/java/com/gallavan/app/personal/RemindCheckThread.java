/*
 * After a login, checks for new reminders on a background thread and, when the list looks new,
 * posts a RemindNotifier to the login activity's handler. It runs only when a network is available
 * and requests reminder types 1, 2 and 3 with the stored email and auth. The "REMIND_SIZE",
 * "latestremindtime" and "consumeremind" preferences decide whether anything new arrived.
 */
package com.gallavan.app.personal;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gallavan.api.MainApi;
import com.gallavan.data.RemindListResponse;
import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RemindCheckThread extends Thread {

	RemindCheckThread(final LoginResultHandler loginResultHandler) {
		this.owner = loginResultHandler;
	}

	@Override
	public final void run() {
		// The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		NetworkInfo networkInfo = ((ConnectivityManager) this.owner.owner.activity
				.getSystemService("connectivity")).getActiveNetworkInfo();

		if ((networkInfo != null) && networkInfo.isAvailable()) {
			AppUtils.resetState();

			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("email", AppUtils.prefs.getString("email", ""));
			paramsMap.put("auth", AppUtils.prefs.getString("auth", ""));
			paramsMap.put("r_type", "1,2,3");

			RemindListResponse remindResponse = MainApi.fetchRemind(
					paramsMap, "check");

			if (remindResponse != null) {
				List<MediaItem> remindList = remindResponse.getReminds();

				// The check continues only when a first reminder exists and the count differs from
				// the stored REMIND_SIZE. With 5 stored and 5 returned, it stops without
				// notifying.
				if ((remindList.size() > 0)
						&& (remindList.get(0) != null)
						&& (Integer.parseInt(AppUtils.prefs.getString(
								"REMIND_SIZE", "0")) != remindList.size())) {
					// The new count is saved before the time checks, so a later run with the same
					// count stops here even if this run posts no notification.
					SharedPreferences.Editor editor = AppUtils.prefs.edit();
					editor.putString("REMIND_SIZE",
							String.valueOf(remindList.size()));
					editor.commit();

					String new_latest_time = remindList.get(0).getShortTime();

					new StringBuilder("## new_latest_time = ").append(
							new_latest_time).toString();
					AppUtils.resetState();

					String old_latest_time = AppUtils.prefs.getString(
							"latestremindtime", "");

					new StringBuilder("## old_latest_time = ").append(
							old_latest_time).toString();
					AppUtils.resetState();

					// The times are compared as strings, which follows time order only if
					// getShortTime returns a fixed-width, lexically sortable form. The first
					// reminder's time must be after the consumed mark and no older than the stored
					// latest time.
					if ((new_latest_time.compareTo(AppUtils.prefs.getString(
							"consumeremind", "")) > 0)
							&& (new_latest_time.compareTo(old_latest_time) >= 0)) {
						editor = AppUtils.prefs.edit();
						editor.putString("latestremindtime", new_latest_time);
						editor.commit();

						this.owner.owner.activity.handler
								.post(new RemindNotifier(this, remindResponse,
										remindList));
					}
				}
			}
		}
	}

	final LoginResultHandler owner;
}
