/*
 * Lists Tip entries as store rows showing each nick and price text, with the same url_m drawable
 * as every row's icon background.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.model.Tip;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

public final class StoreAdapter2 extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public StoreAdapter2(Context paramContext, ArrayList paramArrayList) {
		context = paramContext;
		items = paramArrayList;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View v,
			ViewGroup parent) {
		// Reuses the recycled row when the list passes one in and inflates plug_in_b2c_store only
		// when v is null; every field is set again below, so nothing from an earlier position
		// stays visible.
		if (v == null)
			v = ((LayoutInflater) context
					.getSystemService("layout_inflater")).inflate(
					R.layout.plug_in_b2c_store, null);
		TextView nameView = (TextView) v
				.findViewById(R.id.plug_in_b2c_store_name);
		TextView priceView = (TextView) v
				.findViewById(R.id.plug_in_b2c_store_price);
		ImageView iconView = (ImageView) v
				.findViewById(R.id.plug_in_b2c_store_url_m);
		nameView.setText(((Tip) items.get(position)).getNick());
		// getPrice is shown exactly as given, with no scaling or currency suffix, unlike rows
		// built from ItemListing prices.
		priceView.setText(((Tip) items.get(position)).getPrice());
		iconView.setBackgroundResource(R.drawable.url_m);
		return v;
	}
}
