/*
 * Feeds the activity's suggestions list to a list view, one inflated row with a single text per
 * entry. The list is read live on each call, so whoever changes it must call notifyDataSetChanged,
 * as GiftSearchUpdateRunnable does.
 */
package com.gallavan.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

final class GiftSearchAdapter extends BaseAdapter {
	final GiftActivity activity;
    private Context context;

    public GiftSearchAdapter(GiftActivity gift, Context context) {
        super();
        this.activity = gift;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return activity.suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids; the id is the position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        LinearLayout line = (LinearLayout) inflater.inflate(R.layout.mainsearchs, null);
        TextView text = (TextView) line.findViewById(R.id.tvmainsearchs);
        String aSuggestion = (String) activity.suggestions.get(position);
        text.setText(aSuggestion);
        // The clear-recent-history entry is styled apart from real suggestions: gray and centered.
        if (aSuggestion.equals("清空最近的搜索记录")) {
            text.setTextColor(Color.GRAY);
            text.setGravity(Gravity.CENTER);
        }
        return line;
    }
}
