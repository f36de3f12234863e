/*
 * Draws the collector panel again after an uncollect, once DPCollectorReloadThread has fetched the
 * list again. It reaches the activity through the reload thread, its DPCollectResultHandler and
 * that handler's DPCollectThread. It sets the count text from reviewCount and starts a
 * NetworkImageThread for each avatar shown.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.PackageInfo;
import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class DPCollectorReloadIconUpdater implements Runnable {
	DPCollectorReloadIconUpdater(
			DPCollectorReloadThread dpcollectorreloadthread,
			ArrayList arraylist) {
		reloadThread = dpcollectorreloadthread;
		collectors = arraylist;
	}

	final DPCollectorReloadThread reloadThread;

	private final ArrayList collectors;

	@Override
	public final void run() {
		((TextView) (reloadThread.cancelHandler.collectThread.activity.collectorView
				.findViewById(R.id.tvdpbuymoretip)))
				.setText((new StringBuilder(
						String.valueOf(reloadThread.cancelHandler.collectThread.activity.reviewCount)))
						.append("人关注了此商品").toString());
		// Both avatar slots are looked up in collectorView, and this runs even after
		// DPCollectResultHandler has hidden the panel.
		ImageView imageview = (ImageView) reloadThread.cancelHandler.collectThread.activity.collectorView
				.findViewById(R.id.dp_collector_image_icon_1);
		ImageView imageview1 = (ImageView) reloadThread.cancelHandler.collectThread.activity.collectorView
				.findViewById(R.id.dp_collector_image_icon_2);
		// reviewCount, not the list size, picks the case: 1 shows only the first slot, above 1
		// shows both, and 0 or less leaves just the text. With reviewCount 2, collectors must hold
		// two PackageInfo entries.
		if (reloadThread.cancelHandler.collectThread.activity.reviewCount == 1) {
			imageview.setVisibility(View.VISIBLE);
			imageview1.setVisibility(View.INVISIBLE);
			// The URL is the fixed prefix, the collector's userId, then "_48.jpg".
			String s = (new StringBuilder(
					"http://img.review-group.example/avt_")).append(
					((PackageInfo) collectors.get(0)).getUserId())
					.append("_48.jpg").toString();
			(new NetworkImageThread(imageview, s, null)).start();
		} else if (reloadThread.cancelHandler.collectThread.activity.reviewCount > 1) {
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
