/*
 * Turns a reminder check result into the home screen badge and a status notification, on the UI
 * thread. The badge shows the list size. The notification text comes from the remind-type "3"
 * entry with the largest absolute price difference, or else is a generic count message.
 */
package com.gallavan.app;


import com.gallavan.data.RemindListResponse;
import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;

import java.util.List;

final class RemindNotifyRunnable implements Runnable {
	private final RemindListResponse result;
	private final List list;
	final RemindCheckTask task;

	RemindNotifyRunnable(RemindCheckTask remindCheckTask,
            RemindListResponse remindListResponse, List list2) {
        super();
        task = remindCheckTask;
        result = remindListResponse;
        list = list2;
    }

	@Override
    public final void run() {
        String title = "比价宝关注/粉丝/降价提醒";
        String feed = "";
        String count = result.getRemindTotalCount();
        // A total count of "0" leaves the badge and the notification untouched. The badge uses
        // list.size(), while the text branches on the server's total count string.
        if (!count.equals("0")) {
        	task.activity.remindCountTextView
                    .setText(String.valueOf(list.size()));
        	task.activity.remindCountTextView.getPaint()
                    .setFakeBoldText(true);
            // The static flag flips on each call, so the suffix alternates between "" and a single
            // space, and back-to-back notification texts differ.
            if (HomeActivity.debugFlag) {
                HomeActivity.debugFlag = false;
                feed = "";
            } else {
                HomeActivity.debugFlag = true;
                feed = " ";
            }
            // With a total of one, a first item of type "3" supplies its own content plus the
            // suffix. Any other type gives the fixed one-reminder message, and an empty list or a
            // null first item gives empty text.
            if (count.equals("1")) {
                if (list.size() > 0 && list.get(0) != null) {
                    if (((MediaItem) list.get(0)).getRemindType().equals("3")) {
                        feed = ((MediaItem) list.get(0)).getRemindContent()
                                + feed;
                    } else {
                        feed = " 您有1条新提醒";
                    }
                } else {
                    feed = "";
                }
            } else {
                // Finds the first type "3" item; i ends equal to list.size() if there is none.
                int i;
                for (i = 0; i < list.size(); ++i) {
                    if (((MediaItem) list.get(i)).getRemindType()
                            .equals("3")) {
                        break;
                    }
                }
                if (i != list.size()) {
                    // Picks the largest absolute price difference among type "3" items, keeping
                    // the earliest on ties: diffs "-5", "12", "-12" give 5, 12, 12, so index 1
                    // wins. Each getPriceDiff must parse as an int.
                    int max_percent = Math.abs(Integer
                            .parseInt(((MediaItem) list.get(i))
                                    .getPriceDiff()));
                    int max_i = i;
                    for (int j = i + 1; j < list.size(); ++j) {
                        if (((MediaItem) list.get(j)).getRemindType()
                                .equals("3")) {
                            int this_percent = Math
                                    .abs(Integer.parseInt(((MediaItem) list
                                            .get(j)).getPriceDiff()));
                            if (max_percent < this_percent) {
                                max_percent = this_percent;
                                max_i = j;
                            }
                        }
                    }
                    feed = ((MediaItem) list.get(max_i)).getRemindContent()
                            + feed;
                } else {
                    // With no type "3" item, the text is a generic message carrying the list size;
                    // five items give a five-new-reminders text.
                    feed = " 您有" + list.size() + "条新提醒";
                }
            }
            AppUtils.resetState();
            HomeActivity.showRemindNotification(task.activity, feed, title, feed);
        }
    }
}
