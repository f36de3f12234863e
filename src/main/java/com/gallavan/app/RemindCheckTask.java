/*
 * Polls the server for reminders from a timer thread while the user is logged in, at most once per
 * three minutes. It posts a RemindNotifyRunnable to the activity's handler when the list has
 * changed size and its newest entry is newer than what was seen before. State between runs lives
 * in shared preferences: the last poll time, the last list size and the latest reminder time.
 */
package com.gallavan.app;

import android.content.Context;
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
import java.util.TimerTask;

final class RemindCheckTask extends TimerTask {
	final HomeActivity activity;

	RemindCheckTask(HomeActivity homeActivity) {
        super();
        this.activity = homeActivity;
    }

	@Override
    public final void run() {
        if (AppUtils.prefs.getBoolean("isLogin", false)) {
            long current = System.currentTimeMillis();
            // With no stored time, the default is the current time, so the equality test lets the
            // first run through.
            long scaleAfter = AppUtils.prefs.getLong("lastgetremindtime", current);
            // 3 * 60 * 1000 = 180000 ms. For example, with a poll stored at t, a run at t + 120000
            // ms returns early and a run at t + 180000 ms polls.
            if (current == scaleAfter || (current - scaleAfter) >= (3L * 60L * 1000L)) {
                // The time is saved before the network check, so an offline or failed attempt
                // still uses up the three-minute window.
                SharedPreferences.Editor e = AppUtils.prefs.edit();
                e.putLong("lastgetremindtime", current);
                e.commit();
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isAvailable()) {
                    AppUtils.resetState();
                    Map map = new HashMap();
                    map.put("email", AppUtils.prefs.getString("email", ""));
                    map.put("auth", AppUtils.prefs
                            .getString("auth", ""));
                    // Reminder types 1, 2 and 3 are requested in one comma-separated parameter.
                    map.put("r_type", "1,2,3");
                    RemindListResponse result = MainApi.fetchRemind(map, "check");
                    if (result != null) {
                        String countMessage = "## remind cnt = "
                                + result.getRemindTotalCount();
                        AppUtils.resetState();
                        List list = result.getReminds();
                        // Processing continues only for a non-empty list whose first item is
                        // non-null and whose size differs from the stored REMIND_SIZE. For
                        // example, a stored "3" with three items returned stops here, so a
                        // same-size list with new contents never notifies. REMIND_SIZE is kept as
                        // a string and parsed on each run.
                        if (list.size() > 0 && list.get(0) != null
                                && Integer.parseInt(AppUtils.prefs
                                .getString("REMIND_SIZE", "0")) != list
                                .size()) {
                            SharedPreferences.Editor e2 = AppUtils.prefs
                                    .edit();
                            e2.putString("REMIND_SIZE",
                                    String.valueOf(list.size()));
                            e2.commit();
                            // The first item is taken as the newest, and times are compared as
                            // strings, lexicographically.
                            String new_latest_time = ((MediaItem) list
                                    .get(0)).getShortTime();
                            String newTimeMessage = "## new_latest_time = "
                                    + new_latest_time;
                            AppUtils.resetState();
                            String old_latest_time = AppUtils.prefs
                                    .getString(
                                            "latestremindtime", "");
                            String oldTimeMessage = "## old_latest_time = "
                                    + old_latest_time;
                            AppUtils.resetState();
                            // Notifies only if the newest time is after the consumeremind value
                            // and not before the stored latest time; a time equal to the stored
                            // one still passes.
                            if (new_latest_time.compareTo(AppUtils.prefs.getString("consumeremind",
                                            "")) > 0
                                    && new_latest_time
                                    .compareTo(old_latest_time) >= 0) {
                                SharedPreferences.Editor e3 = AppUtils.prefs
                                        .edit();
                                e3.putString("latestremindtime",
                                        new_latest_time);
                                e3.commit();
                                // The update runs through the handler because it touches views;
                                // the response and list are handed over as they are.
                                activity.handler
                                        .post(new RemindNotifyRunnable(
                                                this, result, list));
                            }
                        }
                    }
                }
            }
        }
    }
}
