/*
 * Handles a category choice. It stores the chosen class id and index, resets the brand index, and
 * enables the brand spinner only for a real category. It then starts a brand reload and swaps the
 * body area for a product list of that class with all brands.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.gallavan.model.Attribute;

final class ClassSpinnerListener implements AdapterView.OnItemSelectedListener {
	final NewSaleProductActivity activity;
	
	ClassSpinnerListener(final NewSaleProductActivity activity){
		this.activity = activity;
	}

	// 商品分类下拉列表选择回调函数
	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View itemView, int position, final long id) {
		// While categoryLoaded is set, a selection only refreshes the category view and nothing is
		// reloaded.
		if (activity.categoryLoaded){activity.refreshCategoryView(); return;}
				
		// 更新class_id
		final Attribute attr = activity.categoryList.get(position);
		activity.classId = attr.getClassId();
		activity.brandIndex = 0;
		activity.categoryIndex = position;
		
		// 更新未选择商品分类提示信息
		if (position == 0){
			activity.categorySelected = false;
			activity.brandSpinner.setClickable(false);
		}else {
			activity.categorySelected = true;
			activity.brandSpinner.setClickable(true);
		}
		
		// 启动品牌列表加载
		new BrandListLoader(this).start();
		// BrandListLoader sends its result through this field, so the brands arrive at a handler
		// tied to this listener's activity.
		activity.brandHandler = new BrandListHandler(this);
		
		// 加载商品列表
		activity.bodyLayout.removeAllViews();
		activity.brandName = "所有品牌";
		final Intent intent = new Intent(activity,SaleProductListActivity.class);
		intent.putExtra("SITE_ID", activity.siteId);
		intent.putExtra("CLASS_ID", activity.classId);
		intent.putExtra("BRAND_NAME", activity.brandName);
		intent.putExtra("SEARCH_VALUE", activity.searchValue);
		final Window window = activity.getLocalActivityManager().startActivity("21000000001"+activity.siteId+"1"+activity.classId+activity.brandName, intent);
        final View view = window.getDecorView();
        activity.bodyLayout.addView(view);
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {}
}
