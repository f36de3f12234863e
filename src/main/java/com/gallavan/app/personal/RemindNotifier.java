/*
 * Builds a status-bar notification about new reminders on the login activity's handler thread; a
 * total count of "0" does nothing. With one reminder, the text is its content if its type is "3",
 * otherwise a generic one-reminder message. With more, it uses the type "3" reminder with the
 * largest absolute price difference, or a message with the list size. It may vibrate, then posts a
 * notification that opens ListMyRemindsActivity if HomeActivity's notification manager exists.
 */
package com.gallavan.app.personal;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Vibrator;

import com.gallavan.app.HomeActivity;
import com.gallavan.data.RemindListResponse;
import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.List;

final class RemindNotifier implements Runnable {

	RemindNotifier(final RemindCheckThread remindCheckThread,
			final RemindListResponse remindListResponse,
			final List<MediaItem> remindItemList) {
		this.owner = remindCheckThread;
		this.result = remindListResponse;
		this.items = remindItemList;
	}

	@Override
	public final void run() {
		String totalCount = this.result.getRemindTotalCount();
		String contentText = null;

		if (!totalCount.equals("0")) {
			if (totalCount.equals("1")) {
				if ((this.items.size() > 0) && (this.items.get(0) != null)) {
					String source = this.items.get(0).getRemindType();

					if (source.equals("3")) {
						contentText = " " + this.items.get(0).getRemindContent();
					} else {
						contentText = "您有" + 1 + "条新提醒";
					}
				} else {
					// When the total is one but no usable first item is present, the notification
					// text is left empty.
					contentText = "";
				}
			} else {
				// pick the "3" reminder whose value has the largest magnitude
				int i = 0;

				while (i < this.items.size()) {
					if (this.items.get(i).getRemindType().equals("3")) {
						break;
					}
					i++;
				}

				if (i != this.items.size()) {
					int discCount = Math.abs(Integer.parseInt(this.items.get(i)
							.getPriceDiff()));
					int j = i + 1;
					// Suppose the type "3" items have price diffs -20, 5 and 30. Their magnitudes
					// are 20, 5 and 30, so i ends on the third item. Ties keep the earlier item
					// because the comparison is strict.
					while (j < this.items.size()) {
						if (this.items.get(j).getRemindType().equals("3")
								&& (discCount < Math.abs(Integer
										.parseInt(this.items.get(j)
												.getPriceDiff())))) {
							discCount = Math.abs(Integer.parseInt(this.items
									.get(j).getPriceDiff()));

							i = j;
						}
						j++;
					}

					contentText = this.items.get(i).getRemindContent();
				} else {
					contentText = " 您有" + this.items.size() + "条新提醒";
				}
			}

			AppUtils.resetState();

			// Vibrates for 100 ms, only when the remindVibrate setting is on.
			if (AppUtils.remindVibrate) {
				((Vibrator) this.owner.owner.owner.activity
						.getSystemService("vibrator")).vibrate(100L);
			}

			if (HomeActivity.notificationManager == null) {
				return;
			}

			Notification notification = new Notification(R.drawable.icon,
					contentText, System.currentTimeMillis());

			Intent intent = new Intent(this.owner.owner.owner.activity,
					ListMyRemindsActivity.class);

			intent.putExtra("FROM",
					HomeActivity.className);

			PendingIntent pendingIntent = PendingIntent.getActivity(
					this.owner.owner.owner.activity, 0, intent, 0);

			notification
					.setLatestEventInfo(this.owner.owner.owner.activity, "购物党关注/粉丝/降价提醒",
							contentText, pendingIntent);

			// A fixed id is used, so each post replaces the previous reminder notification instead
			// of adding another one.
			HomeActivity.notificationManager.notify(R.layout.remind,
					notification);
		}
	}

	private final List<MediaItem> items;

	private final RemindListResponse result;

	final RemindCheckThread owner;
}
