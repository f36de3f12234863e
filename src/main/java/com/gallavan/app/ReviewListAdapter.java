/*
 * Builds one review row per entry in the activity's reviews list, with nickname, site name, time,
 * HTML-rendered title and body, and star rating.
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

final class ReviewListAdapter extends BaseAdapter {

	final ListReviewsActivity activity;
	private Context context;

	public ReviewListAdapter(ListReviewsActivity activity,
			Context context) {
		this.activity = activity;
		this.context = context;
	}

	public final int getCount() {
		return this.activity.reviews.size();
	}

	public final Object getItem(int position) {
		return this.activity.reviews.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated each call and convertView is never reused, so no state from
		// another review carries over; that is why hiding an empty title needs no matching reset
		// to visible.
		LinearLayout layout = (LinearLayout) ((LayoutInflater) this.context
				.getSystemService("layout_inflater")).inflate(R.layout.review,
				null);
		PriceRecord review = (PriceRecord) this.activity.reviews.get(position);
		TextView nicknameText = (TextView) layout
				.findViewById(R.id.tvreview_nickname);
		nicknameText.setText(review.getNickname());
		nicknameText.getPaint().setFakeBoldText(true);
		TextView siteNameText = (TextView) layout
				.findViewById(R.id.tvreview_sitename);
		// Site line reads as "在" plus the site name plus "发表评价:".
		siteNameText.setText((new StringBuilder("  在"))
				.append(review.getSiteName()).append("发表评价:")
				.toString());
		TextView timeText = (TextView) layout
				.findViewById(R.id.tvreviewtime);
		timeText.setText(review.getShortTime());
		TextView bodyText = (TextView) layout
				.findViewById(R.id.tvreviewbody);
		bodyText.setText(Html.fromHtml(review.getContent()));
		TextView titleText = (TextView) layout
				.findViewById(R.id.tvreviewtitle);
		titleText.setText(Html.fromHtml(review.getTitle()));
		titleText.getPaint().setFakeBoldText(true);
		// An empty title hides the title view.
		if (review.getTitle().equals(""))
			titleText.setVisibility(View.GONE);
		((RatingBar) layout.findViewById(R.id.rbreview))
				.setRating(Float.valueOf(review.getStar()));
		return layout;
	}
}
