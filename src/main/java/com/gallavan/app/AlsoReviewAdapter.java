/*
 * Fills product rows from the list in the owning activity's items field, one row per item: image,
 * title, half-step star rating, score and review-count line, price line and seller line. Count and
 * rows read activity.items live, so the activity must call notifyDataSetChanged after changing
 * that list. Images come through the shared ImageLoader, with each row's image view tagged by its
 * URL.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

final class AlsoReviewAdapter extends BaseAdapter {
	final AlsoReviewActivity activity;
	private Context context;

	private ImageLoader imageLoader;

	public AlsoReviewAdapter(AlsoReviewActivity activity,
			Context context, ImageLoader loader) {
		this.activity = activity;
		this.context = context;
		this.imageLoader = loader;
	}

	public final int getCount() {
		return this.activity.items.size();
	}

	public final Object getItem(int position) {
		return this.activity.items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the list supplies one and otherwise inflates R.layout.product, so
	 * every field below is set again to overwrite what a recycled row showed.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView;
		if (layout == null)
			layout = (LinearLayout) ((LayoutInflater) this.context
					.getSystemService("layout_inflater")).inflate(
					R.layout.product, null);
		ProductInfo product = (ProductInfo) this.activity.items.get(position);
		String imageUrl = product.getImageUrl();
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv);
		// Tagging the view with its URL lets the load callback find this view by tag later.
		imageView.setTag(imageUrl);
		// A non-null drawable is shown at once; on null the view is left as it is.
		Drawable drawable = imageLoader.loadDrawable(imageUrl, new PriceOffImageLoadCallback(
				this));
		if (drawable != null)
			imageView.setImageDrawable(drawable);
		TextView titleText = (TextView) layout
				.findViewById(R.id.tvproducttitle);
		titleText.setText(product.getTitle());
		RatingBar ratingBar = (RatingBar) layout
				.findViewById(R.id.rbproduct);
		ratingBar.setStepSize(0.5F);
		ratingBar.setRating(Float
				.valueOf(product.getStarRating()));
		TextView scoreText = (TextView) layout
				.findViewById(R.id.tvReviewCnt);
		// Stored score is ten times the shown value: 45 becomes 4.5, shown as "4.5分" followed by
		// the review count.
		scoreText.setText((new StringBuilder(String.valueOf(Float
				.valueOf(product.getAverageScore()) / 10F)))
				.append("分    ")
				.append(product.getReviewCount())
				.append("人评价").toString());
		TextView priceText = (TextView) layout
				.findViewById(R.id.tvPrice);
		String low = product.getLowestPrice();
		String high = product.getHighestPrice();
		// Equal low and high prices show one price, or just the placeholder when both are "暂无价格";
		// otherwise a range such as "￥10~20".
		if (low.equals(high)) {
			if (low.equals("暂无价格"))
				priceText.setText("暂无价格");
			else
				priceText.setText("￥" + low);
		} else
			priceText.setText("￥" + low + "~" + high);
		TextView sellerText = (TextView) layout
				.findViewById(R.id.tvOnsale);
		// On-sale count "0" shows the no-sale text, "1" shows the single seller's name, and any
		// other value shows the count of sellers.
		if (product.getOnSaleCount().equals("0")) {
			sellerText.setText("    暂无销售");
		} else if (product.getOnSaleCount().equals("1"))
			sellerText.setText("    "
					+ product.getSingleSellerName());
		else
			sellerText.setText((new StringBuilder("    "))
					.append(product.getOnSaleCount())
					.append("家有售").toString());
		return layout;
	}
}
