/*
 * Reacts to a spinner selection on the price-off screen. While activity.brandsPending is set, it
 * only calls showBrandProgress. Otherwise it records the chosen brand name and index, and replaces
 * bodyLayout's content with an embedded PriceOffListActivity filtered by site, class, brand and
 * search text.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gallavan.model.Tag;

final class PriceOffSiteSpinnerListener implements AdapterView.OnItemSelectedListener {

	final NewPriceOffActivity activity;

	PriceOffSiteSpinnerListener(final NewPriceOffActivity paramActivity) {
		activity = paramActivity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> adapterView, final View view,
			final int selectedIndex, final long id) {

		// The first selection only clears brandsPending, and no list is started.
		if (activity.brandsPending) {
			activity.showBrandProgress();
		} else {
			// selectedIndex indexes brandList directly, so brandList must have at least
			// selectedIndex + 1 entries.
			activity.brandName = ((Tag) activity.brandList
					.get(selectedIndex)).getName();
			activity.rightIndex = selectedIndex;
			activity.bodyLayout.removeAllViews();
			final Intent intent = new Intent(activity,
					PriceOffListActivity.class);
			intent.putExtra("SITE_ID", activity.siteId);
			intent.putExtra("CLASS_ID", activity.classId);
			intent.putExtra("BRAND_NAME", activity.brandName);
			intent.putExtra("SEARCH_VALUE", activity.searchValue);
			// The embedded activity's id joins the fixed prefix, siteId, "1", classId and
			// brandName; for example, siteId "3", classId "7" and brand "X" give the prefix
			// followed by "317X".
			activity.bodyLayout.addView(activity.getLocalActivityManager()
					.startActivity(
							"521000000001" + activity.siteId + "1"
									+ activity.classId + activity.brandName, intent)
					.getDecorView());
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> adapterView) {
	}

}
