/*
 * Rebuilds the sale-product category spinner from a message holding an Attribute list under
 * classList, with no initialized check. categoryList is cleared and given a leading catch-all
 * entry with an empty class id, then extended with the received items. categoryAdapter is then
 * refilled and reset to the first entry.
 */
package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Attribute;

import java.util.ArrayList;

final class SaleProductClassSpinnerHandler extends Handler {

	final SaleProductSpinnerListener owner;

	SaleProductClassSpinnerHandler(
			final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		// Retrieve message of load attributes
		final ArrayList loadArray = localMessage.getData()
				.getParcelableArrayList("classList");
		new Attribute();
		new Attribute();
		owner.activity.categoryList.clear();
		final Attribute category = new Attribute();
		category.setClassId("");
		category.setClassName("所有分类");
		owner.activity.categoryList.add(category);
		// The catch-all stays at index 0, so three received categories make four entries, and
		// selection 0 picks the catch-all.
		owner.activity.categoryList
				.addAll((ArrayList<Attribute>) loadArray.get(0));

		// 添加商品品类列表
		owner.activity.categoryAdapter.clear();
		for (int j = 0; j < owner.activity.categoryList.size(); j++) {
			owner.activity.categoryAdapter
					.add(((Attribute) owner.activity.categoryList
							.get(j)).getClassName());
		}
		owner.activity.categoryAdapter.notifyDataSetChanged();

		// 设置默认值
		owner.activity.categorySpinner
				.setSelection(0);
	}
}
