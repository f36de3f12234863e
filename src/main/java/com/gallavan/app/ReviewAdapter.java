/*
 * Adapts the activity's shared reviews list to the review ListView, reading the list live on every
 * call so that reviews added or cleared by the loaders appear after notifyDataSetChanged. Each row
 * is inflated from R.layout.review and filled from one PriceRecord.
 */
package com.gallavan.app;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gallavan.model.PriceRecord;

import dsji.fgpfgg.gdf.R;

final class ReviewAdapter extends BaseAdapter
{
    /**
     * Used only to obtain the LayoutInflater system service in getView.
     */
    private Context context;
    final ListFeatureReviewsActivity activity;

    public ReviewAdapter(final ListFeatureReviewsActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return activity.reviews.size();
    }
    @Override
    public Object getItem(int position)
    {
        return activity.reviews.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The row position itself serves as the id, so an id names whatever review sits at that
        // position after a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater li = (LayoutInflater)context.getSystemService("layout_inflater");
        LinearLayout layout = (LinearLayout)li.inflate(R.layout.review, null);

        PriceRecord item = (PriceRecord)activity.reviews.get(position);

        TextView tvReviewNickname = (TextView)layout.findViewById(R.id.tvreview_nickname);
        tvReviewNickname.setText(item.getNickname());
        tvReviewNickname.getPaint().setFakeBoldText(true);

        TextView tvReviewSiteName = (TextView)layout.findViewById(R.id.tvreview_sitename);
        // The site name is wrapped in fixed text meaning "posted a review at ...:", with two
        // leading spaces to separate it from the nickname.
        tvReviewSiteName.setText("  在" + item.getSiteName() + "发表评价:");
        
        TextView tvReviewTime = (TextView)layout.findViewById(R.id.tvreviewtime);
        tvReviewTime.setText(item.getShortTime());

        TextView tvReviewBody = (TextView)layout.findViewById(R.id.tvreviewbody);
        // Body and title go through Html.fromHtml, so HTML markup in them is rendered as styled
        // text rather than shown raw.
        tvReviewBody.setText(Html.fromHtml(item.getContent()));

        TextView tvReviewTitle = (TextView)layout.findViewById(R.id.tvreviewtitle);
        tvReviewTitle.setText(Html.fromHtml(item.getTitle()));
        tvReviewTitle.getPaint().setFakeBoldText(true);

        RatingBar ratingbar = (RatingBar)layout.findViewById(R.id.rbreview);
        // The star value is converted with Float.valueOf before it sets how many stars the bar
        // shows filled.
        ratingbar.setRating(Float.valueOf(item.getStar()));

        return layout;
    }

}
