/*
 * Starts one new thread per call so each history write to preferences runs off the caller's
 * thread; scan records are keyed by productId.
 */
package com.gallavan.util;

import com.gallavan.model.ProductInfo;

public final class HistoryManager {
	public static void saveSearchHistory(String keyword){
		new SearchHistoryThread(keyword).start();
	}
	
	public static void saveProductHistory(ProductInfo product){
		new ProductHistoryThread(product).start();
	}
	
	public static void saveScanHistory(String productId, String barcode){
		new ScanHistoryThread(barcode, productId).start();
	}
}
