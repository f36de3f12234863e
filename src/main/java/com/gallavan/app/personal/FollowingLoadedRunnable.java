/*
 * Runs on the UI thread after FetchFollowingThread posts the first page of users someone follows.
 * It works like the followers version, but reads noMoreData, items and loadingFooter from
 * ListFollowingActivity. An empty page closes the screen, and a full one fills the list.
 */
package com.gallavan.app.personal;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

/**
 * A ui update thread handler that is executed when a list of all user's 
 * following has been fetched.
 * 获取关注信息成功后,更新关注页面
 *
 */
final class FollowingLoadedRunnable implements Runnable {
	/**
	 * The thread that fetched the page; it is used only to reach its activity.
	 */
	final FetchFollowingThread parent;
	private final ArrayList following;
	
	@Override
	public final void run() {
		parent.activity.progressDialog.dismiss();
		// A null list means the fetch failed, so only the dialog is closed. A set noMoreData also
		// makes this page be ignored.
		if(!parent.activity.noMoreData && following != null) {
			// An empty first page means nothing is followed, so a toast is shown and the screen is
			// left.
			if(following.size() == 0) {
				Toast.makeText(parent.activity, "没有找到关注信息", Toast.LENGTH_SHORT).show();
				parent.activity.onBackPressed();
			}
			else {
				// Appended rather than replaced, so the rows already in items are kept.
				parent.activity.items.addAll(following);
				parent.activity.adapter.notifyDataSetChanged();
				parent.activity.loadingFooter.setVisibility(View.VISIBLE);
				if(parent.activity.hasMore) {
					TextView loading = (TextView) parent.activity.loadingFooter.findViewById(R.id.tvLoading);
					ProgressBar pb = (ProgressBar) parent.activity.loadingFooter.findViewById(R.id.pbLoading);
					loading.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
				}
			}

		}

	}

	/**
	 * 构造器,用于保存关注获取线程和关注信息
	 * @param p
	 * @param f
	 */
	FollowingLoadedRunnable(FetchFollowingThread p, ArrayList f) {
		parent = p;
		following = f;
	}

}
