/*
 * Feeds the activity's reviews list to a ListView, one PriceRecord per row with thumbnail, title,
 * rating, time, review title and content. Thumbnails go through the ImageLoader: a cached drawable
 * is set at once, otherwise ReviewImageCallback later finds the row's image view by its URL tag.
 */
package com.gallavan.app.personal;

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

import com.gallavan.model.PriceRecord;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

final class ReviewListAdapter extends BaseAdapter {
  final NewUserCenterMyReviewsActivity activity;
  private Context context;
  /**
   * This holds the ImageLoader used for the thumbnails.
   */
  private ImageLoader userInfo;

  public ReviewListAdapter(NewUserCenterMyReviewsActivity activity1, Context context1, ImageLoader userInfo1) {
    activity = activity1;
    this.context = context1;
    userInfo = userInfo1;
  }

  @Override
  public int getCount() {
    // Reads the activity's list on each call, so changes to it show after notifyDataSetChanged.
    return activity.reviews.size();
  }

  @Override
  public Object getItem(int position) {
    return activity.reviews.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Each call inflates a fresh row and does not use convertView, so each row has its own views
    // and tag.
    LinearLayout linkLayout = (LinearLayout) ((LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.myreview, null);
    PriceRecord priceRecord = (PriceRecord) activity.reviews.get(position);

    // Builds the thumbnail URL from getDpId. Example: "123" gives ".../dp123_60.jpg".
    String temp = "http://img.photos.example/dp" + priceRecord.getDpId() + "_60.jpg";

    ImageView imageView = (ImageView) linkLayout.findViewById(R.id.ivmyreview);
    // The tag must be set before loadDrawable, so the callback can find this view by URL.
    imageView.setTag(temp);
    Drawable cachedImage = userInfo.loadDrawable(temp, new ReviewImageCallback(this));
    if (cachedImage != null) {
      imageView.setImageDrawable(cachedImage);
    }
    TextView tv = (TextView) linkLayout.findViewById(R.id.tvmyreviewdptitle);
    tv.setText(priceRecord.getDpTitle());

    RatingBar rb = (RatingBar) linkLayout.findViewById(R.id.rbmyreview);
    // getStar must parse as a float, otherwise NumberFormatException is thrown.
    rb.setRating(Float.valueOf(priceRecord.getStar()));

    tv = (TextView) linkLayout.findViewById(R.id.myreview_time_textView);
    tv.setText(priceRecord.getShortTime());

    TextView contentTitleTextView = (TextView) linkLayout.findViewById(R.id.myreview_content_title);
    contentTitleTextView.setText(priceRecord.getTitle());
    // Fake bold draws the text bold without needing a bold font.
    contentTitleTextView.getPaint().setFakeBoldText(true);

    // An empty title hides its view. getTitle must not return null, since equals is called on it.
    if(priceRecord.getTitle().equals("")){
      contentTitleTextView.setVisibility(View.GONE);
    }

    TextView contentTextView = (TextView) linkLayout.findViewById(R.id.tvmyreviewcontent);
    contentTextView.setText(priceRecord.getContent());

    // Empty content likewise hides its view, so the row shrinks.
    if(priceRecord.getContent().equals("")){
      contentTextView.setVisibility(View.GONE);
    }
    return linkLayout;
  }
}
