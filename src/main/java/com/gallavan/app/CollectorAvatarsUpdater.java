/*
 * Fills the collector strip on the product page. The tip text shows reviewCount followed by a
 * fixed suffix, and up to two avatar images are loaded from URLs built from the collectors' user
 * ids, each by its own NetworkImageThread.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.PackageInfo;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class CollectorAvatarsUpdater implements Runnable {
	final CollectPeopleLoader holder;
	private final ArrayList collectors;
	
	CollectorAvatarsUpdater(CollectPeopleLoader holder, ArrayList list) {
		this.holder = holder;
		collectors = list;
	}
	
	@Override
	public final void run() {
		((TextView)holder.holder.addThread.activity.collectorView.findViewById(R.id.tvdpbuymoretip)).setText(new StringBuilder(String.valueOf(holder.holder.addThread.activity.reviewCount)).append("人关注了此商品").toString());
		ImageView image0 = (ImageView)holder.holder.addThread.activity.collectorView.findViewById(R.id.dp_collector_image_icon_1);
	    ImageView image1 = (ImageView)holder.holder.addThread.activity.collectorView.findViewById(R.id.dp_collector_image_icon_2);
		// With reviewCount 1 only the first avatar is shown and the second is hidden; collectors
		// must then hold at least one entry.
		if(holder.holder.addThread.activity.reviewCount == 1) {
			image0.setVisibility(View.VISIBLE);
    		image1.setVisibility(View.INVISIBLE);
    		String iconUrl = "http://img.avatars.example/avt_" + ((PackageInfo)collectors.get(0)).getUserId() + "_48.jpg";
    		NetworkImageThread getThread = new NetworkImageThread(image0, iconUrl, null);
    		getThread.start();
		} else if(holder.holder.addThread.activity.reviewCount > 1) {
			image0.setVisibility(View.VISIBLE);
    		String iconUrl = "http://img.avatars.example/avt_" + ((PackageInfo)collectors.get(0)).getUserId() + "_48.jpg";
    		NetworkImageThread getThread = new NetworkImageThread(image0, iconUrl, null);
    		getThread.start();
    		
    		image1.setVisibility(View.VISIBLE);
    		String iconUrl1 = "http://img.avatars.example/avt_" + ((PackageInfo)collectors.get(1)).getUserId() + "_48.jpg";
    		NetworkImageThread getThread1 = new NetworkImageThread(image1, iconUrl1, null);
    		getThread1.start();
		}
	}
}
