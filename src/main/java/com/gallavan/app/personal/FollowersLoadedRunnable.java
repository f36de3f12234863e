/*
 * Runs on the UI thread after FetchFollowersThread posts the first page of a user's followers. It
 * closes the progress dialog. When the list is empty it leaves the screen; otherwise it appends
 * the followers to the activity's list and shows the footer.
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
 * followers has been fetched.
 * 建立粉丝加载结束运行器,用于在完成粉丝加载信息后的界面信息更新
 *
 */
final class FollowersLoadedRunnable implements Runnable {
	final FetchFollowersThread parent;
	private final ArrayList followers;
	
	FollowersLoadedRunnable(FetchFollowersThread p, ArrayList f) {
		parent = p;
		followers = f;
	}

	@Override
	public final void run() {
		// Dismissed before any check so the dialog closes on every path, including a failed fetch.
		parent.activity.progressDialog.dismiss();
		// A null list means the fetch failed, and then nothing but the dialog changes. Results are
		// also ignored while loadingMore is set.
		if(!parent.activity.loadingMore && followers != null) {
			if(followers.size() == 0) {
				Toast.makeText(parent.activity, "没有找到粉丝信息", Toast.LENGTH_SHORT).show();
				parent.activity.onBackPressed();
			}
			else {
				// Rows are appended, so any already in the list stay.
				parent.activity.followers.addAll(followers);
				parent.activity.adapter.notifyDataSetChanged();
				parent.activity.footer.setVisibility(View.VISIBLE);
				if(parent.activity.hasMore) {
					TextView loading = (TextView) parent.activity.footer.findViewById(R.id.tvLoading);
					ProgressBar pb = (ProgressBar) parent.activity.footer.findViewById(R.id.pbLoading);
					loading.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
				}
			}

		}

	}

}
