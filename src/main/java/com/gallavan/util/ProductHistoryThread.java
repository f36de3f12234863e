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
		String productId = product.getProductId();
		String distinctId = product.getDistinctId();
		String productUrl = product.getProductUrl();
		String replaceProductUrl = productUrl.replace(";", "");
		String productName = product.getProductName();
		String productImage = product.getProductImage();
		String sourceName = product.getSourceName();
		String productPrice;
		if(!product.getProductPrice().equals("暂无价格"))
			productPrice = String.valueOf(Double.valueOf(product.getProductPrice()) * 100);
		else
			productPrice = "暂无价格";
		
		String deliveryPrice;
		if(!product.getDeliveryPrice().equals("暂无价格"))
			deliveryPrice = String.valueOf(Double.valueOf(product.getDeliveryPrice()) * 100);
		else
			deliveryPrice = "暂无价格";
		
		String blank = product.getBlank();
		String memberPrice = product.getMemberPrice();
		StringBuffer newProductHistory = new StringBuffer();
		newProductHistory.append(productId).append("; ")
						 .append(distinctId).append("; ")
			   			 .append(replaceProductUrl).append("; ")
			   			 .append(productName).append("; ")
			   			 .append(productImage).append("; ")
			   			 .append(sourceName).append("; ")
			   			 .append(productPrice).append("; ")
			   			 .append(deliveryPrice).append("; ")
			   			 .append(blank).append("; ")
			   			 .append(memberPrice).append(";; ");
		if(oldProductHistory.contains(newProductHistory))
			oldProductHistory = oldProductHistory.replace(newProductHistory.toString(), "");
		StringBuffer finalProductHistory = new StringBuffer();
		String[] records = oldProductHistory.split(";; "); 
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
