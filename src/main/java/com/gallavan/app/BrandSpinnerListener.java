/*
 * Reacts to a brand choice by storing the chosen name and index on the activity. It then replaces
 * the body area with a product list for the current site, class, brand and search text, run inside
 * the activity's local activity manager.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

final class BrandSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NewSaleProductActivity activity;
	
	BrandSpinnerListener(final NewSaleProductActivity activity){
		this.activity = activity;
	}
	
	// 商品品牌下拉列表选择回调函数
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View itemView, final int position, final long id) {
		// While brandLoaded is set, a selection only refreshes the brand view and starts no
		// product list.
		if (activity.brandLoaded){activity.refreshBrandView();return;}
		
		// 更新品牌标签
		activity.brandName = activity.brandList.get(position).getName();
		activity.brandIndex = position;
		
		// 加载商品列表
		activity.bodyLayout.removeAllViews();
		final Intent intent = new Intent(activity,SaleProductListActivity.class);
		intent.putExtra("SITE_ID", activity.siteId);
		intent.putExtra("CLASS_ID", activity.classId);
		intent.putExtra("BRAND_NAME", activity.brandName);
		intent.putExtra("SEARCH_VALUE", activity.searchValue);
		// The id joins fixed digits with site, class and brand, so each combination gets its own
		// id and a repeated combination passes the same one.
		final Window window = activity.getLocalActivityManager().startActivity("21000000001"+activity.siteId+"1"+activity.classId+activity.brandName, intent);
        final View view = window.getDecorView();
        activity.bodyLayout.addView(view);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {}
}
