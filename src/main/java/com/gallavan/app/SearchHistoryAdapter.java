/*
 * Fills a list with the strings in Main's displayItems, one inflated mainsearchs row per entry,
 * and inflates a new layout on every getView call.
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

final class SearchHistoryAdapter extends BaseAdapter {
    final Main main;

    private Context context;

    public SearchHistoryAdapter(Main main, Context ctx) {
        this.main = main;
        context = ctx;
    }

    @Override
    public final int getCount() {
        return main.displayItems.size();
    }

    @Override
    public final Object getItem(int pos) {
        return main.displayItems.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View v, ViewGroup par) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService("layout_inflater")).inflate(
                R.layout.mainsearchs, null);
        TextView text = (TextView) layout.findViewById(R.id.tvmainsearchs);
        // Each entry is cast to String, so displayItems must hold only strings.
        String str = (String) main.displayItems.get(pos);
        text.setText(str);
        // The row whose text equals the clear-history label is styled grey and centered. Because
        // every row is newly inflated, that styling never carries over to other rows, which keep
        // the layout's own style.
        if (str.equals("清空最近的搜索记录")) {
            text.setTextColor(Color.GRAY);
            text.setGravity(Gravity.CENTER);
        }
        return layout;
    }
}
