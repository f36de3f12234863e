/*
 * Supplies the rows of MoremarketActivity's list view, one row per entry in the activity's items
 * list, and each row shows a thumbnail, a title and a price. Each getView call inflates a new row
 * layout and does not reuse the recycled view. It then picks an image address and asks the
 * ImageLoader for a drawable. A non-null result is set on the row at once. Otherwise
 * MoremarketImageCallback, which is handed to the loader, later finds the row's ImageView by its
 * URL tag.
 */
package com.gallavan.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavan.model.ProductItem;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

final class MoremarketAdapter extends BaseAdapter {
    final MoremarketActivity activity;

    private Context context;
    private ImageLoader imageCache;

    public MoremarketAdapter(MoremarketActivity activity, Context context, ImageLoader imageLoader) {
        this.activity = activity;
        this.context = context;
        imageCache = imageLoader;
    }

    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return activity.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View v, ViewGroup par) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.remind, null);
        ProductItem item = (ProductItem) activity.items.get(pos);
        String imgUrl = AppUtils.buildImageUrl(item.getDpId(), "_60.jpg");
        // For site "83" the product's summary image replaces the dp-id thumbnail, and a null or
        // empty image key leaves the address empty.
        if (activity.siteId.equals("83")) {
            if (item.getImageKey() != null && !item.getImageKey().equals("")) {
                imgUrl = item.getSummaryImage();
            } else {
                imgUrl = "";
            }

        }

        ImageView imageView = (ImageView) layout.findViewById(R.id.ivremind);
        // MoremarketImageCallback searches the list view for this URL tag, so a loaded image only
        // reaches a row that still carries this address.
        imageView.setTag(imgUrl);
        Drawable cachedImage = imageCache.loadDrawable(imgUrl, new MoremarketImageCallback(this));
        if (cachedImage != null) {
            imageView.setImageDrawable(cachedImage);
        }

        ((TextView) layout.findViewById(R.id.tvremind)).setText(item.getTitle());
        ((TextView) layout.findViewById(R.id.tvremindtime)).setText("￥" + item.getPrice());
        return layout;
    }
}
