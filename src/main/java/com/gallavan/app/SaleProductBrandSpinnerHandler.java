package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

/**
 * Rebuilds the brand spinner with an "all brands" entry first.
 */
final class SaleProductBrandSpinnerHandler extends Handler {

	final SaleProductSpinnerListener owner;

	SaleProductBrandSpinnerHandler(
			final SaleProductSpinnerListener paramOwner) {
		owner = paramOwner;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		// Retrieve message of load tags
		// Retrieve all tag name from the message
		final ArrayList loadArray = localMessage.getData()
				.getParcelableArrayList("brandList");
		new Tag();
		new Tag();
		// Clearing first keeps brandList and the adapter aligned, with index 0 always the "all"
		// entry.
		owner.activity.brandList.clear();
		final Tag tag = new Tag();
		// This label is the same string the spinner listener uses as the default brandName.
		tag.setName("所有品牌");
		owner.activity.brandList.add(tag);
		owner.activity.brandList.addAll((ArrayList<Tag>) loadArray
				.get(0));

		// Add all tag name into adapter to show in spinner
		owner.activity.brandAdapter.clear();
		for (int j = 0; j < owner.activity.brandList.size(); j++) {
			owner.activity.brandAdapter.add(((Tag) owner.activity.brandList
					.get(j)).getName());
		}
		owner.activity.brandAdapter.notifyDataSetChanged();

		// Set default value of brandSpinner
		owner.activity.brandSpinner
				.setSelection(0);
	}
}
