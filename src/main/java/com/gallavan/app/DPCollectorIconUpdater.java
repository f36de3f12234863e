/*
 * Fills the collector panel after DPCollectorLoadThread has fetched the collector list. It sets
 * the count text from reviewCount and starts one NetworkImageThread for each avatar shown. It runs
 * through activity.workHandler and needs collectorView to exist already.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.PackageInfo;
import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class DPCollectorIconUpdater implements Runnable {
	DPCollectorIconUpdater(DPCollectorLoadThread dpcollectorloadthread,
			ArrayList arraylist) {
		loadThread = dpcollectorloadthread;
		collectors = arraylist;
	}

	final DPCollectorLoadThread loadThread;

	private final ArrayList collectors;

	@Override
	public final void run() {
		((TextView) (loadThread.activity.collectorView
				.findViewById(R.id.tvdpbuymoretip)))
				.setText((new StringBuilder(String
						.valueOf(loadThread.activity.reviewCount)))
						.append("人关注了此商品").toString());
		ImageView imageview = (ImageView) loadThread.activity.collectorView
				.findViewById(R.id.dp_collector_image_icon_1);
		ImageView imageview1 = (ImageView) loadThread.activity.collectorView
				.findViewById(R.id.dp_collector_image_icon_2);
		// reviewCount picks the layout, not the list size: 1 shows one avatar and hides the second
		// slot, above 1 shows two, and 0 or less sets only the text. So reviewCount 5 needs at
		// least two PackageInfo entries in collectors, and only those two are shown.
		if (loadThread.activity.reviewCount == 1) {
			imageview.setVisibility(View.VISIBLE);
			imageview1.setVisibility(View.INVISIBLE);
			// An avatar URL puts the collector's userId between a fixed prefix and "_48.jpg".
			String s = (new StringBuilder(
					"http://img.review-group.example/avt_")).append(
					((PackageInfo) collectors.get(0)).getUserId())
					.append("_48.jpg").toString();
			(new NetworkImageThread(imageview, s, null)).start();
		} else if (loadThread.activity.reviewCount > 1) {
			imageview.setVisibility(View.VISIBLE);
			String s1 = (new StringBuilder(
					"http://img.review-group.example/avt_")).append(
					((PackageInfo) collectors.get(0)).getUserId())
					.append("_48.jpg").toString();
			(new NetworkImageThread(imageview, s1, null)).start();
			imageview1.setVisibility(View.VISIBLE);
			String s2 = (new StringBuilder("http://img.review-group.example/avt_"))
					.append(((PackageInfo) collectors.get(1)).getUserId())
					.append("_48.jpg").toString();
			(new NetworkImageThread(imageview1, s2, null)).start();
		}
	}
}
