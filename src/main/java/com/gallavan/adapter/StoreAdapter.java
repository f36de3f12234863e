/*
 * Turns Article entries into rows on the same store layout used for promotions, showing the site
 * name, the raw price string and one of two icons chosen by the item's getUrlM value. convertView
 * is reused when present. This works because each call sets the name, the price and the icon
 * background, so reused rows never keep stale values.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.model.Article;

import java.util.ArrayList;

public final class StoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference; getView casts each element to Article.
     */
    private ArrayList items;

    public StoreAdapter(Context context, ArrayList items) {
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
        // The position serves as the id, so ids follow slots rather than articles.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle.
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
        name.setText(((Article) items.get(position)).getSiteName());
        price.setText(((Article) items.get(position)).getPrice());
        // Only the exact string "1" selects url_m; any other value, including an empty string,
        // selects url_w. getUrlM must not be null, since equals is called on it.
        if (((Article) items.get(position)).getUrlM().equals("1")) {
            img.setBackgroundResource(R.drawable.url_m);
        } else {
            img.setBackgroundResource(R.drawable.url_w);
        }
        return convertView;
    }
}
