/*
 * Shows the scan history held in HisScanActivity.history as list rows, each with the entry's
 * barcode and title. The adapter keeps no copy of its own: count, items and rows are read straight
 * from that list on every call, so changes to it appear only after notifyDataSetChanged.
 */
package com.gallavan.app.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

final class BuyMoreAdapter extends BaseAdapter {
	private Context context;
	final HisScanActivity activity;

	public BuyMoreAdapter(HisScanActivity a, Context c) {
		activity = a;
		context = c;
	}

	@Override
	public int getCount() {
		return activity.history.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.history.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; the recycled view passed in is not reused.
        RelativeLayout rlBuyMore = (RelativeLayout) li.inflate(R.layout.dpbuymore, null);
        // The cast assumes every element of history is a SearchFilter, as LoadScanHistoryThread
        // fills it.
        SearchFilter unit = (SearchFilter)activity.history.get(pos);
        
        TextView tvDPbuyMoreTip = (TextView) rlBuyMore.findViewById(R.id.tvdpbuymoretip);
        // Barcode and title are joined by two spaces, e.g. "6901234567890" and "Tea" give
        // "6901234567890  Tea".
        tvDPbuyMoreTip.setText(unit.getBarcode() + "  " + unit.getTitle());
        ViewGroup.LayoutParams p = tvDPbuyMoreTip.getLayoutParams();
        // The tip width is pinned to the screen width in AppUtils less 40, e.g. 720 gives 680.
        p.width = AppUtils.screenWidth - 40;
        tvDPbuyMoreTip.setLayoutParams(p);
		return rlBuyMore;
	}

}
