/*
 * Applies a page of followers loaded by DpCollectorLoader on the UI thread, appending them to the
 * activity's items and showing the loading footer.
 */
package com.gallavan.app;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

final class FollowersUpdater implements Runnable {

    private final ArrayList list;
    final DpCollectorLoader owner;

    FollowersUpdater(final DpCollectorLoader owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        // The dialog is dismissed first in every case; the rest is skipped when dataLoaded is set
        // or the load returned null.
        owner.activity.progressDialog.dismiss();
        if (!owner.activity.dataLoaded && list != null) {
            // An empty page is accepted only when isLastPage is set; any other empty result shows
            // a toast saying no followers of the product were found and leaves the screen.
            if ((list.size() != 0) || (owner.activity.isLastPage)) {
                owner.activity.items.addAll(list);
                owner.activity.adapter.notifyDataSetChanged();
                owner.activity.loadingFooter.setVisibility(View.VISIBLE);
                // On the last page the footer stays visible, but its text and spinner are hidden.
                if (owner.activity.isLastPage) {
                    TextView tv = (TextView)owner.activity.loadingFooter.findViewById(R.id.tvLoading);
                    ProgressBar pr = (ProgressBar)owner.activity.loadingFooter.findViewById(R.id.pbLoading);
                    tv.setVisibility(View.GONE);
                    pr.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(owner.activity, "没有找到关注该商品的用户信息", Toast.LENGTH_SHORT).show();
                owner.activity.onBackPressed();
            }
        }
    }

}
