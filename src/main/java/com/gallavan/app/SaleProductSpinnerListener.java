package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallavan.model.Notice;

/**
 * Shop spinner listener; a selection reloads categories and brands and replaces the embedded
 * product list.
 */
final class SaleProductSpinnerListener implements AdapterView.OnItemSelectedListener {

	final NewSaleProductActivity activity;

	SaleProductSpinnerListener(final NewSaleProductActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> adapterView,
			final View view, final int selectedIndex, final long id) {

		// While the shop list is flagged as loaded, the selection goes to refreshShopView instead.
		if (activity.shopLoaded) {
			activity.refreshShopView();
		} else {
			// Retrieve selected site id
			activity.siteId = ((Notice) activity.shopList
					.get(selectedIndex)).getSiteId();
			// Category and brand indexes reset to 0, the "all" entries the handlers prepend.
			activity.categoryIndex = 0;
			activity.brandIndex = 0;

			// Reset category and brand state
			activity.brandSpinner.setClickable(false);
			activity.categorySelected = false;

			activity.shopIndex = selectedIndex;
			
			// Index 0 is the "all merchants" entry, whose site id is empty; the site list is then
			// reloaded.
			if (selectedIndex == 0) {
				activity.siteId = "";
				// Reload site list
				new SaleProductSiteLoaderThread(this).start();
				// The handler is created after the thread starts; the thread reads shopHandler
				// only once its network call returns.
				activity.shopHandler = new SaleProductSiteHandler(
						this);
			}
			
			// Start sub thread to load attributes of site
			new SaleProductClassLoaderThread(this).start();

			// Start sub thread to load tags of site
			new SaleProductBrandLoaderThread(this).start();

			// Same order as above: handlers are set after the loaders start and are read only once
			// loading ends.
			activity.categoryHandler = new SaleProductClassSpinnerHandler(
					this);
			activity.brandHandler = new SaleProductBrandSpinnerHandler(
					this);

			activity.bodyLayout.removeAllViews();
			// Class is cleared and brand set to the "all brands" label so the list shows the whole
			// shop.
			activity.classId = "";
			activity.brandName = "所有品牌";
			final Intent intent = new Intent(activity,
					SaleProductListActivity.class);
			intent.putExtra("SITE_ID", activity.siteId);
			intent.putExtra("CLASS_ID", activity.classId);
			intent.putExtra("BRAND_NAME",
					activity.brandName);
			intent.putExtra("SEARCH_VALUE",
					activity.searchValue);
			// The id joins site, class and brand so each filter gets its own embedded activity.
			activity.bodyLayout
					.addView(activity
							.getLocalActivityManager()
							.startActivity(
									"21000000001" + activity.siteId + "1"
											+ activity.classId
											+ activity.brandName,
									intent).getDecorView());

		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> adapterView) {
	}
}
