/*
 * Applies the string that WebApi.deleteCollect returned in DPCollectThread. "1" and "4" both mark
 * the "urlCrc-siteId" key as not collected in AppCache.collectStates, restore the add images and
 * clear isCollected; other values only dismiss the dialog. Only "1" with hasReview false also
 * adjusts the collector panel and starts DPCollectorReloadThread to fetch the avatars again.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;
import com.gallavan.util.AppCache;

import java.util.HashMap;

final class DPCollectResultHandler implements Runnable {
	DPCollectResultHandler(DPCollectThread dpcollectthread, String s) {
		collectThread = dpcollectthread;
		result = s;
	}

	final DPCollectThread collectThread;

	private final String result;

	@Override
	public final void run() {
		collectThread.activity.progressDialog.dismiss();
		if (result.equals("1")) {
			HashMap hashmap = AppCache.collectStates;
			String s = (new StringBuilder(String
					.valueOf(collectThread.activity.productInfo.getUrlCrc())))
					.append("-")
					.append(collectThread.activity.productInfo.getSiteId())
					.toString();
			hashmap.put(s, Boolean.valueOf(false));
			collectThread.activity.collectButton
					.setImageResource(R.drawable.collect_add_normal);
			collectThread.activity.collectIcon
					.setImageResource(R.drawable.menu_collect);
			collectThread.activity.isCollected = false;
			Toast.makeText(collectThread.activity, "取消成功", Toast.LENGTH_LONG).show();
			if (!collectThread.activity.hasReview) {
				// At reviewCount 1 the panel is hidden; otherwise its text shows one less, e.g. 3
				// becomes 2, while reviewCount itself is left unchanged.
				if (collectThread.activity.reviewCount == 1)
					collectThread.activity.collectorView
							.setVisibility(View.GONE);
				else {
					((TextView) (collectThread.activity.collectorView
							.findViewById(R.id.tvdpbuymoretip)))
							.setText((new StringBuilder(
									String.valueOf(collectThread.activity.reviewCount - 1)))
									.append("人关注了此商品").toString());
				}
				(new DPCollectorReloadThread(this)).start();
			}
		} else if (result.equals("4")) {
			HashMap hashmap1 = AppCache.collectStates;
			String s1 = (new StringBuilder(String
					.valueOf(collectThread.activity.productInfo.getUrlCrc())))
					.append("-")
					.append(collectThread.activity.productInfo.getSiteId())
					.toString();
			// Same state reset as the "1" branch, but the panel and the count stay as they are.
			hashmap1.put(s1, Boolean.valueOf(false));
			collectThread.activity.collectButton
					.setImageResource(R.drawable.collect_add_normal);
			collectThread.activity.collectIcon
					.setImageResource(R.drawable.menu_collect);
			collectThread.activity.isCollected = false;
			Toast.makeText(collectThread.activity, "您尚未收藏该商品",
					Toast.LENGTH_LONG).show();
		}
	}
}
