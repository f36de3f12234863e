/*
 * Turns a list of ProductDetail reviews into list rows. Each row shows the product title, a star
 * rating, a time, up to three optional text lines and a thumbnail. The thumbnail comes from an
 * image map supplied by the caller, which maps a URL to a SoftReference of a Drawable. A live
 * entry is shown at once; otherwise a NetworkImageThread is started with the view, the URL and the
 * same map. Each row's content area gets a ReviewClickListener for its review and a
 * TextColorTouchListener for the nickname view, and both listeners read this adapter's context
 * field.
 */
package com.gallavan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.ProductDetail;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class AllReviewAdapter extends BaseAdapter {
    /**
     * Package-visible because ReviewClickListener reads it directly to build intents and show its
     * toast.
     */
    Context context;
    /**
     * Kept by reference from the constructor, not copied; getView casts every element to
     * ProductDetail, so the list must hold only that type.
     */
    private ArrayList reviews;
    /**
     * Map from image URL to SoftReference of Drawable; it is read here and handed to each
     * NetworkImageThread started below.
     */
    private HashMap imageCache;

    public AllReviewAdapter(Context context, ArrayList items,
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
        // The id is the position itself, so an id follows the slot and not the review when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so any view whose
        // setter is skipped below keeps the layout's default.
        convertView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.all_review_list, null);

        final ProductDetail review = (ProductDetail) reviews.get(position);

        TextView title = (TextView) convertView
                .findViewById(R.id.all_review_list_item_dp_title);
        if (review.getDpTitle() != null) {
            title.setText(review.getDpTitle());
        }

        RatingBar rateBar = (RatingBar) convertView
                .findViewById(R.id.all_review_list_item_rating_bar);
        // getStar must hold a number string; null throws NullPointerException and non-numeric
        // text throws NumberFormatException.
        rateBar.setRating(Float.valueOf(review.getStar()));

        TextView time = (TextView) convertView
                .findViewById(R.id.all_review_list_item_time);
        if (review.getShortTime() != null) {
            time.setText(review.getShortTime());
        }

        // 第一行
        final TextView contentNickName = (TextView) convertView
                .findViewById(R.id.all_review_list_item_content_nickname);
        // A line is filled only when its value is neither null nor empty. Otherwise it keeps
        // whatever visibility the layout declares, which is why each branch sets VISIBLE itself.
        if (review.getNickname() != null
                && !review.getNickname().equals("")) {
            contentNickName.setVisibility(View.VISIBLE);
            contentNickName.setText(review.getNickname());
            contentNickName.getPaint().setFakeBoldText(true);
        }
        // 第二行
        TextView contentTitle = (TextView) convertView
                .findViewById(R.id.all_review_list_item_content_title);
        if (review.getTitle() != null
                && !review.getTitle().equals("")) {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(review.getTitle());
            contentTitle.getPaint().setFakeBoldText(true);
        }
        // 第三行
        TextView content = (TextView) convertView
                .findViewById(R.id.all_review_list_item_content);
        if (review.getContent() != null
                && !review.getContent().equals("")) {
            content.setVisibility(View.VISIBLE);
            content.setText(review.getContent());
        }
        final ImageView imageView = (ImageView) convertView
                .findViewById(R.id.all_review_list_item_imgeView);
        SoftReference imageReference;
        String dpid = review.getDpId();
        // The image key is built from getDpId, so a null value yields the literal text "null"
        // inside the URL and still triggers a download.
        String imageURL = "http://img.reviews.example/dp" + dpid + "_60.jpg";
        // A hit with a live drawable is shown directly. A hit whose SoftReference the garbage
        // collector has cleared, or a miss, starts a fresh download thread for this ImageView. For
        // example, scrolling back to a row whose drawable was collected downloads the same URL
        // again.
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
        final LinearLayout layout = (LinearLayout) convertView
                .findViewById(R.id.all_review_list_item_content_layout);
        // The listeners go on the inner content layout rather than the whole row. The touch
        // listener gets the nickname view, so pressing the content recolors the nickname; because
        // it returns false, the click still reaches ReviewClickListener.
        layout.setOnClickListener(new ReviewClickListener(this, review));
        layout.setOnTouchListener(new TextColorTouchListener(this,
                contentNickName));

        return convertView;
    }

}
