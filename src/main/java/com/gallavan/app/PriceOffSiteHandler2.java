/*
 * Fills the merchant spinner from a message holding a Notice list under siteList. The list is
 * appended to activity.merchantList and leftAdapter is rebuilt from the site names. Nothing
 * happens once activity.initialized is true.
 */
package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Notice;

import java.util.ArrayList;

final class PriceOffSiteHandler2 extends Handler {

	final NewPriceOffActivity activity;

	PriceOffSiteHandler2(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		if (!activity.initialized) {
			
			// Retrieve message of load merchants
			final ArrayList loadArray = localMessage.getData()
					.getParcelableArrayList("siteList");
			activity.merchantList
					.addAll((ArrayList<Notice>) loadArray.get(0));

			// 添加商家列表
			activity.leftAdapter.clear();
			for (int i = 0; i < activity.merchantList.size(); i++) {
				activity.leftAdapter
						.add(((Notice) activity.merchantList
								.get(i)).getSiteName());
			}
			activity.leftAdapter.notifyDataSetChanged();
			
			// 列表恰有两项时，默认选择第二项
			if (activity.merchantList.size() == 2) {
				// With exactly two entries the second is selected; with any other count the
				// spinner keeps its selection.
				activity.leftSpinner.setSelection(1);
			}
		}
	}
}
