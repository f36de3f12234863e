/*
 * Stores a product as the newest entry of the hisdp preference string, keeping at most ten records
 * and removing an earlier identical copy first.
 */
package com.gallavan.util;

import android.content.SharedPreferences;

import com.gallavan.model.ProductInfo;

final class ProductHistoryThread extends Thread {
	private final ProductInfo product;

	ProductHistoryThread(ProductInfo product) {
		this.product = product;
	}

	@Override
	public final void run() {
		String oldProductHistory = AppUtils.prefs.getString("hisdp", "");
		String urlCrc = product.getUrlCrc();
		String siteId = product.getSiteId();
		String title = product.getTitle();
		// Only the title has its semicolons removed, since they would split the record; other
		// fields are written unchanged.
		String plainTitle = title.replace(";", "");
		String starRating = product.getStarRating();
		String averageScore = product.getAverageScore();
		String sellerName = product.getSingleSellerName();
		String lowestPrice;
		// Prices are stored in hundredths as a double's text, e.g. 12.5 becomes 1250.0; text other
		// than the 暂无价格 marker must parse as a number or the thread stops and nothing is saved.
		if(!product.getLowestPrice().equals("暂无价格"))
			lowestPrice = String.valueOf(Double.valueOf(product.getLowestPrice()) * 100);
		else
			lowestPrice = "暂无价格";
		
		String highestPrice;
		if(!product.getHighestPrice().equals("暂无价格"))
			highestPrice = String.valueOf(Double.valueOf(product.getHighestPrice()) * 100);
		else
			highestPrice = "暂无价格";
		
		String reviewCount = product.getReviewCount();
		String onSaleCount = product.getOnSaleCount();
		StringBuffer newProductHistory = new StringBuffer();
		// Fields are joined by "; " and the record ends with ";; ", the separator used to split
		// records below.
		newProductHistory.append(urlCrc).append("; ")
						 .append(siteId).append("; ")
			   			 .append(plainTitle).append("; ")
			   			 .append(starRating).append("; ")
			   			 .append(averageScore).append("; ")
			   			 .append(sellerName).append("; ")
			   			 .append(lowestPrice).append("; ")
			   			 .append(highestPrice).append("; ")
			   			 .append(reviewCount).append("; ")
			   			 .append(onSaleCount).append(";; ");
		if(oldProductHistory.contains(newProductHistory))
			oldProductHistory = oldProductHistory.replace(newProductHistory.toString(), "");
		StringBuffer finalProductHistory = new StringBuffer();
		String[] records = oldProductHistory.split(";; "); 
		// With ten or more stored records the first, oldest one is removed, so after the append
		// there are at most ten; every copy of that first record's text is removed.
		if(records.length >= 10){
			int index = 0;
			finalProductHistory.append(records[index]).append(";; ");
			oldProductHistory = oldProductHistory.replace(finalProductHistory.toString(), "");
		}
		
		SharedPreferences.Editor editor = AppUtils.prefs.edit();
		editor.putString("hisdp", oldProductHistory + newProductHistory);
		editor.commit();
	}
}
