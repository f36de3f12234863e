/*
 * Fills the category spinner from a message that carries an Attribute list under classList,
 * appending it to activity.categoryList and rebuilding centerAdapter from the class names; it does
 * nothing once activity.initialized is true.
 */
package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.util.ArrayList;

final class PriceOffClassHandler2 extends Handler {

	final NewPriceOffActivity activity;

	PriceOffClassHandler2(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		if (!activity.initialized) {
			
			// Retrieve message of load attributes
			final ArrayList loadArray = localMessage.getData()
					.getParcelableArrayList("classList");
			// Element 0 is the Attribute list itself; categoryList is appended to and not cleared,
			// while the adapter is cleared and rebuilt from the whole list.
			activity.categoryList
					.addAll((ArrayList<Attribute>) loadArray.get(0));

			// 添加商品品类列表
			activity.centerAdapter.clear();
			for (int i = 0; i < activity.categoryList.size(); i++) {
				activity.centerAdapter
						.add(((Attribute) activity.categoryList
								.get(i)).getClassName());
			}
			activity.centerAdapter.notifyDataSetChanged();
		}
	}
}
