/*
 * Applies the string that WebApi.addCollect returned in DPAddCollectThread. On "1" or "4" it
 * records the product key as collected in AppCache.collectStates, swaps both collect images and
 * sets isCollected; any other value only dismisses the progress dialog. Only the "1" path, and
 * only when hasReview is false, also updates the collector panel and starts a CollectPeopleLoader.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.image.NetworkImageThread;
import dsji.fgpfgg.gdf.R;
import com.gallavan.util.AppCache;
import com.gallavan.util.AppUtils;

import java.util.HashMap;

final class DPAddCollectResultHandler implements Runnable {
	DPAddCollectResultHandler(DPAddCollectThread dpaddcollectthread, String s) {
		addThread = dpaddcollectthread;
		result = s;
	}

	final DPAddCollectThread addThread;

	private final String result;

	@Override
	public final void run() {
		// The dialog is dismissed before any check, so it closes whatever the result.
		addThread.activity.progressDialog.dismiss();
		if (result.equals("1")) {
			HashMap hashmap = AppCache.collectStates;
			// The cache key is urlCrc, a dash, then siteId; urlCrc "a1" with siteId "7" gives
			// "a1-7", the same form DPAddCollectThread sent.
			String s = (new StringBuilder(String
					.valueOf(addThread.activity.productInfo.getUrlCrc())))
					.append("-")
					.append(addThread.activity.productInfo.getSiteId())
					.toString();
			hashmap.put(s, Boolean.valueOf(true));
			addThread.activity.collectButton
					.setImageResource(R.drawable.collect_del_normal);
			addThread.activity.collectIcon
					.setImageResource(R.drawable.menu_collected);
			addThread.activity.isCollected = true;
			Toast.makeText(addThread.activity, "收藏成功", Toast.LENGTH_LONG).show();
			if (!addThread.activity.hasReview) {
				// With reviewCount 0 there is no collectorView yet, so one is inflated and added
				// to sameContainer; otherwise the existing view's text shows reviewCount + 1, e.g.
				// 4 becomes 5. reviewCount itself is not changed here.
				if (addThread.activity.reviewCount == 0) {
					if (addThread.activity.showCollectorDivider) {
						addThread.activity.sameContainer
								.addView(View.inflate(addThread.activity,
										R.layout.dpline, null));
						DPActivity.access$5100(addThread.activity);
					}
					addThread.activity.collectorView = View.inflate(
							addThread.activity,
							R.layout.dp_collect_layout, null);
					addThread.activity.sameContainer
							.addView(addThread.activity.collectorView);
					((TextView) (addThread.activity.collectorView
							.findViewById(R.id.tvdpbuymoretip)))
							.setText("1人关注了此商品");
					ImageView imageview = (ImageView) addThread.activity.collectorView
							.findViewById(R.id.dp_collector_image_icon_1);
					ImageView imageview1 = (ImageView) addThread.activity.collectorView
							.findViewById(R.id.dp_collector_image_icon_2);
					imageview.setVisibility(View.VISIBLE);
					imageview1.setVisibility(View.INVISIBLE);
					// The one avatar shown is built from the stored userId preference, between a
					// fixed prefix and "_48.jpg".
					String s1 = (new StringBuilder(
							"http://img.review-group.example/avt_"))
							.append(AppUtils.prefs.getString(
									"userId", ""))
							.append("_48.jpg").toString();
					(new NetworkImageThread(imageview, s1, null))
							.start();
					addThread.activity.collectorView
							.setOnTouchListener(addThread.activity);
					addThread.activity.collectorView
							.setOnClickListener(new DPCollectorClickListener(
									this));
				} else {
					((TextView) (addThread.activity.collectorView
							.findViewById(R.id.tvdpbuymoretip)))
							.setText((new StringBuilder(
									String.valueOf(addThread.activity.reviewCount + 1)))
									.append("人关注了此商品").toString());
				}
				(new CollectPeopleLoader(this)).start();
			}
		} else if (result.equals("4")) {
			// Same cache, image and flag updates as the "1" branch, but the count and collector
			// panel are left as they are.
			HashMap hashmap1 = AppCache.collectStates;
			String s2 = (new StringBuilder(String
					.valueOf(addThread.activity.productInfo.getUrlCrc())))
					.append("-")
					.append(addThread.activity.productInfo.getSiteId())
					.toString();
			hashmap1.put(s2, Boolean.valueOf(true));
			addThread.activity.collectButton
					.setImageResource(R.drawable.collect_del_normal);
			addThread.activity.collectIcon
					.setImageResource(R.drawable.menu_collected);
			addThread.activity.isCollected = true;
			Toast.makeText(addThread.activity, "您已经收藏过该商品",
					Toast.LENGTH_LONG).show();
		}
	}
}
