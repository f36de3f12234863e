/*
 * Turns a list of ItemSpec entries into rows showing a product title, star rating, time, optional
 * title and content, and a thumbnail. The thumbnail is looked up by product id in a
 * caller-supplied map of URL to SoftReference of Drawable, and is downloaded by a
 * NetworkImageThread when absent or collected. The rows have no click or touch handling, and the
 * optional text only has to be non-null to be shown.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.ItemSpec;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class AlsoReviewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stored by reference; each element is cast to ItemSpec in getView.
     */
    private ArrayList reviews;
    /**
     * Shared map from image URL to SoftReference of Drawable, passed on to each download thread
     * started here.
     */
    private HashMap imageCache;

    public AlsoReviewAdapter(Context context, ArrayList items,
            HashMap imagesCache) {
        this.context = context;
        this.reviews = items;
        this.imageCache = imagesCache;
    }

    @Override
    public int getCount() {
        return this.reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return this.reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to particular entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built for every position instead of reusing convertView, so unset views
        // show layout defaults.
        convertView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.also_review_list, null);

        final ItemSpec review = (ItemSpec) reviews.get(position);

        TextView title = (TextView) convertView
                .findViewById(R.id.also_review_list_item_dp_title);
        if (review.getDpTitle() != null) {
            title.setText(review.getDpTitle());
        }

        RatingBar rateBar = (RatingBar) convertView
                .findViewById(R.id.also_review_list_item_rating_bar);
        // getStar must parse as a float; null or non-numeric text throws while the row is being
        // built.
        rateBar.setRating(Float.valueOf(review.getStar()));

        TextView time = (TextView) convertView
                .findViewById(R.id.also_review_list_item_time);
        if (review.getTime() != null) {
            time.setText(review.getTime());
        }

        TextView contentTitle = (TextView) convertView
                .findViewById(R.id.also_review_list_item_content_title);
        // Only null is filtered here, so an empty title still makes the view visible and bold with
        // empty text; the content view below follows the same rule.
        if (review.getTitle() != null) {
            contentTitle.setText(review.getTitle());
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.getPaint().setFakeBoldText(true);
        }
        // 评测内容
        final TextView content = (TextView) convertView
                .findViewById(R.id.also_review_list_item_content);
        if (review.getContent() != null) {
            content.setVisibility(View.VISIBLE);
            content.setText(review.getContent());
        }
        final ImageView imageView = (ImageView) convertView
                .findViewById(R.id.also_review_list_item_imgeView);
        SoftReference imageReference;
        String dpId = review.getDpId();
        // The image URL is built from getDpId; a null value becomes "null" inside the URL.
        String imageURL = "http://img.reviews.example/dp" + dpId + "_60.jpg";
        // A cached, still-referenced drawable is set directly. A cleared reference or a missing
        // key starts a NetworkImageThread with this ImageView, the URL and the shared map.
        if (imageCache.containsKey(imageURL)) {
            imageReference = (SoftReference) imageCache.get(imageURL);
            Drawable image = (Drawable) imageReference.get();
            if (image != null) {
                imageView.setImageDrawable(image);
            } else {
                NetworkImageThread imageThread = new NetworkImageThread(
                        imageView, imageURL, imageCache);
                imageThread.start();
            }
        } else {
            NetworkImageThread imageThread = new NetworkImageThread(imageView,
                    imageURL, imageCache);
            imageThread.start();
        }
        return convertView;
    }

}
