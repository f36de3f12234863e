/*
 * Fills the same screen_class_adapter row layout as the plain text adapter, but from KeyValue
 * entries, showing only each entry's value. getItem still returns the whole KeyValue, so callers
 * get the full object rather than the displayed text.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gallavan.model.KeyValue;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;

public final class ScreenClassItemAdapter extends BaseAdapter {
    private Context context;

    private ArrayList items;

    public ScreenClassItemAdapter(Context paramContext,
            ArrayList paramArrayList) {
        this.context = paramContext;
        this.items = paramArrayList;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position doubles as the id, so an id changes whenever entries are inserted or removed
     * before it.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View v,
            ViewGroup parent) {
        // Each call inflates a new row rather than reusing v, and casts the entry to KeyValue, so
        // a plain string entry fails here.
        View itemRow = ((LayoutInflater) this.context
                .getSystemService("layout_inflater")).inflate(
                R.layout.screen_class_adapter, null);
        ((TextView) itemRow
                .findViewById(R.id.screen_class_adapter_textView))
                .setText(((KeyValue) this.items.get(position)).getValue());
        return itemRow;
    }
}
