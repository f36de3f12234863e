/*
 * Turns ProductSummary entries into discount rows showing a title, current price, maximum price
 * and thumbnail. Prices arrive as strings counted in hundredths: they are divided by 100 and the
 * currency suffix is appended, and a fixed zero label is used when the price is missing or empty.
 * The thumbnail uses the entry's own URL as the key in a caller-supplied map of SoftReference
 * drawables. AppUtils.imageLoadDisabled is consulted only when a cached reference has been
 * cleared.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.ProductSummary;
import com.gallavan.util.AppUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class DiscountAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private HashMap imageCache;

    public DiscountAdapter(Context context, ArrayList items,
            HashMap imagesCache) {
        this.context = context;
        // Stored by reference; every element is cast to ProductSummary in getView.
        this.items = items;
        this.imageCache = imagesCache;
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
        // A fresh row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.new_sale_discount, null);
        final ImageView imageView = (ImageView) convertView
                .findViewById(R.id.discount_imageView);
        TextView title = (TextView) convertView
                .findViewById(R.id.discount_part_title);
        // The element is looked up and cast again on each access, so every read refers to the same
        // entry at this position.
        if (((ProductSummary) items.get(position)).getTitle() != null) {
            title.setText(((ProductSummary) items.get(position)).getTitle());
        }

        TextView price = (TextView) convertView
                .findViewById(R.id.discount_part_price);
        if (((ProductSummary) items.get(position)).getPrice() != null
                && !((ProductSummary) items.get(position)).getPrice()
                        .equals("")) {
            // Example: "1990" parses to 1990.0, and dividing by 100 gives 19.9, shown as "19.9元".
            // Because the double is concatenated directly, "2000" shows "20.0元", and text that
            // does not parse throws NumberFormatException.
            price.setText(Double.parseDouble(((ProductSummary) (items
                    .get(position))).getPrice())
                    / 100 + "元");
        } else {
            price.setText("0.00元");
        }

        TextView max_price = (TextView) convertView
                .findViewById(R.id.discount_part_max_price);
        // The maximum price is the sum of the two values divided by 100, so "1990" and "500" give
        // "24.9元"; getPriceGap must also parse.
        if (((ProductSummary) items.get(position)).getPrice() != null
                && !((ProductSummary) items.get(position)).getPrice()
                        .equals("")
                && ((ProductSummary) items.get(position)).getPriceGap() != null) {
            max_price.setText((Double.parseDouble(((ProductSummary) items.get(
                    position)).getPrice()) + Double
                    .parseDouble(((ProductSummary) items.get(position))
                            .getPriceGap())) / 100 + "元");
        } else {
            max_price.setText("0.00元");
        }

        // The thumbnail URL is used both as the cache key and as the download address.
        String urlString = ((ProductSummary) items.get(position))
                .getThumbnailUrl();
        SoftReference imageReference = null;
        if (imageCache.containsKey(urlString)) {
            imageReference = (SoftReference) imageCache.get(urlString);
            Drawable image = (Drawable) imageReference.get();
            if (image != null) {
                imageView.setImageDrawable(image);
            } else if (image == null && !AppUtils.imageLoadDisabled) {
                NetworkImageThread imageThread = new NetworkImageThread(
                        imageView, urlString, imageCache);
                imageThread.start();
            }
        } else {
            NetworkImageThread imageThread = new NetworkImageThread(imageView,
                    urlString, imageCache);
            imageThread.start();
        }
        return convertView;
    }
}
