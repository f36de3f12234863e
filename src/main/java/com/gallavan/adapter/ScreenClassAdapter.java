/*
 * Supplies one plain text row per entry, inflating screen_class_adapter for each position and
 * setting its text view to the entry cast to CharSequence.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

public final class ScreenClassAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;

	public ScreenClassAdapter(Context paramContext,
			ArrayList paramArrayList) {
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
		// The string service name is the value of Context.LAYOUT_INFLATER_SERVICE; an entry that
		// is not a CharSequence, such as a KeyValue, fails the cast below.
		View itemRow = ((LayoutInflater) this.context
				.getSystemService("layout_inflater")).inflate(
				R.layout.screen_class_adapter, null);
		((TextView) itemRow
				.findViewById(R.id.screen_class_adapter_textView))
				.setText((CharSequence) this.items.get(position));
		return itemRow;
	}
}
