package com.gallavan.app;

import android.os.Handler;
import android.os.Message;

import com.gallavan.model.Tag;

import java.util.ArrayList;

/**
 * Fills the brand spinner from the loaded tags before initialization.
 */
final class SaleProductBrandHandler extends Handler {

	final NewSaleProductActivity activity;

	SaleProductBrandHandler(final NewSaleProductActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void handleMessage(final Message localMessage) {

		// Once initialized, later brand messages are ignored.
		if (!activity.initialized) {
			// Retrieve message of load tags
			// Retrieve all tag name from the message
			final ArrayList loadArray = localMessage.getData()
					.getParcelableArrayList("brandList");
			// Appended without clearing, so a repeat delivery would duplicate brands.
			activity.brandList
					.addAll((ArrayList<Tag>) loadArray.get(0));

			// Add all tag name into adapter to show in spinner
			activity.brandAdapter.clear();
			for (int i = 0; i < activity.brandList.size(); i++) {
				activity.brandAdapter.add(((Tag) activity.brandList
						.get(i)).getName());
			}
			activity.brandAdapter.notifyDataSetChanged();
		}
	}
}
