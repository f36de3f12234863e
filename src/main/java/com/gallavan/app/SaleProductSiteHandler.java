/*
 * Rebuilds the sale-product merchant spinner from a Notice list sent under siteList. shopList is
 * cleared, starts with a catch-all entry whose site id is empty, and then holds the received
 * merchants; shopAdapter is refilled with site names in the same order.
 */
package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Notice;

import java.util.ArrayList;

final class SaleProductSiteHandler extends Handler {

	final SaleProductSpinnerListener owner;

	SaleProductSiteHandler(final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		// Retrieve message of load merchants
		final ArrayList loadArray = localMessage.getData()
				.getParcelableArrayList("siteList");
		
		new Notice();
		new Notice();

		owner.activity.shopList.clear();
		final Notice site = new Notice();
		site.setSiteId("");
		site.setSiteName("所有商家");
		owner.activity.shopList.add(site);
		owner.activity.shopList.addAll((ArrayList<Notice>) loadArray
				.get(0));

		// 添加商家列表
		owner.activity.shopAdapter.clear();
		// Adapter positions match shopList indices, so a spinner position reads its Notice
		// straight from shopList; the spinner selection is not changed here.
		for (int j = 0; j < owner.activity.shopList.size(); j++) {
			owner.activity.shopAdapter
					.add(((Notice) owner.activity.shopList
							.get(j)).getSiteName());
		}
		owner.activity.shopAdapter.notifyDataSetChanged();
	}
}
