/*
 * Shares one map and one list process-wide; references fixed, contents mutable.
 */
package com.gallavan.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CacheStore {
	
	public  static Map cacheMap=new HashMap();
	
	public  static List itemList=new ArrayList();
}
