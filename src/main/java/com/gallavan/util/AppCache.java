package com.gallavan.util;

import java.util.HashMap;

/**
 * Per-product state shared between screens for the running process, keyed by "dpId-siteId".
 */
public final class AppCache {
	/** Collected state, Boolean. */
	public static HashMap collectStates = new HashMap();

	/** The user's own review id, String; null once deleted. */
	public static HashMap reviewIds = new HashMap();

	/** Review statistics of the product after the user's change, ProductInfo. */
	public static HashMap productInfos = new HashMap();
}
