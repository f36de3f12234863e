/*
 * Turns Promotion entries into store rows using a shared store layout: the nickname as the name,
 * the price string unchanged, and one fixed icon. A passed-in convertView is reused and a row is
 * inflated only when none is given. Reuse works here because every call sets all three views, so
 * nothing from an earlier row carries over.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.model.Promotion;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

public final class SimpleStoreAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference; each element is cast to Promotion.
     */
    private ArrayList items;

    public SimpleStoreAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row; a recycled row is refilled below.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.plug_in_b2c_store, null);
        }
        TextView name = (TextView) convertView
                .findViewById(R.id.plug_in_b2c_store_name);
        TextView price = (TextView) convertView
                .findViewById(R.id.plug_in_b2c_store_price);
        ImageView img = (ImageView) convertView
                .findViewById(R.id.plug_in_b2c_store_url_m);
        name.setText(((Promotion) items.get(position)).getNick());
        // The price is shown as the raw string, without the division by 100 used for discount
        // rows.
        price.setText(((Promotion) items.get(position)).getPrice());
        // Every row gets the same background resource whatever the promotion is.
        img.setBackgroundResource(R.drawable.url_m);
        return convertView;
    }
}
