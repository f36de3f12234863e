package com.gallavan.util;

import java.util.HashMap;

/**
 * Per-product state shared between screens for the running process, keyed by "dpId-siteId".
 * Each map is known to the callers under several names; the extra names refer to the same map.
 */
public final class AppCache {
	/** Collected state, Boolean. */
	public static HashMap collectStates = new HashMap();
	public static HashMap collectCache = collectStates;
	public static HashMap cache = collectStates;

	/** The user's own review id, String; null once deleted. */
	public static HashMap reviewIds = new HashMap();
	public static HashMap reviewCache = reviewIds;
	public static HashMap reviewIdMap = reviewIds;

	/** Review statistics of the product after the user's change, ProductInfo. */
	public static HashMap productInfos = new HashMap();
	public static HashMap reviewDataMap = productInfos;
	public static HashMap resultCache = productInfos;
}
