/*
 * Fills the search result rows from the list in the owning activity's products field, with image,
 * title, half-step star rating, score line, price line, seller line and an optional quoted
 * representative review. Count and rows read activity.products live, so the activity must call
 * notifyDataSetChanged after changing it. Images go through the shared ImageLoader and come back
 * via ProductImageCallback, which finds the row by its URL tag.
 */
package com.gallavan.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

final class ProductListAdapter extends BaseAdapter {

	final ListProductsActivity activity;
	private Context context;

	private ImageLoader imageLoader;

	public ProductListAdapter(ListProductsActivity activity,
			Context context, ImageLoader loader) {
		this.activity = activity;
		this.context = context;
		this.imageLoader = loader;
	}

	public final int getCount() {
		return this.activity.products.size();
	}

	public final Object getItem(int position) {
		return this.activity.products.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView;
		// Recycled rows are reused when given, so every field below is overwritten for the new
		// position.
		if (layout == null) {
			layout = (LinearLayout) ((LayoutInflater) this.context
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.product, null);
		}
		ProductInfo product = (ProductInfo) this.activity.products.get(position);

		// Icon
		String imageUrl = product.getImageUrl();
		ImageView imageView = (ImageView) layout.findViewById(R.id.iv);
		// The tag is how ProductImageCallback finds this view when the image arrives; a recycled
		// row is retagged so an old load no longer matches it.
		imageView.setTag(imageUrl);
		Drawable drawable = imageLoader.loadDrawable(imageUrl, new ProductImageCallback(this));
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		}

		// Title
		TextView title = (TextView) layout
				.findViewById(R.id.tvproducttitle);
		title.setText(product.getTitle());

		// Rating
		RatingBar bar = (RatingBar) layout.findViewById(R.id.rbproduct);
		bar.setStepSize(0.5F);
		bar.setRating(Float.valueOf(product.getStarRating()));

		// Score
		TextView label = (TextView) layout.findViewById(R.id.tvReviewCnt);
		// The average score is divided by ten for display: 45 shows as 4.5, then the review count
		// follows.
		label.setText(new StringBuilder(String.valueOf(Float
				.valueOf(product.getAverageScore()) / 10F)).append("分    ")
				.append(product.getReviewCount()).append("人评价")
				.toString());

		// Price
		TextView valueText = (TextView) layout.findViewById(R.id.tvPrice);
		String low = product.getLowestPrice();
		String high = product.getHighestPrice();
		// One price when low and high match, the placeholder alone when both are "暂无价格", otherwise
		// "￥low~high", for example "￥10~20".
		if (low.equals(high)) {
			if (low.equals("暂无价格")) {
				valueText.setText("暂无价格");
			} else {
				valueText.setText("￥" + low);
			}
		} else {
			valueText.setText("￥" + low + "~" + high);
		}

		// Seller count
		TextView brand = (TextView) layout.findViewById(R.id.tvOnsale);
		// On-sale count "0" shows the no-sale text, "1" the single seller's name, and any other
		// value the number of sellers.
		if (product.getOnSaleCount().equals("0")) {
			brand.setText("    暂无销售");
		} else if (product.getOnSaleCount().equals("1")) {
			brand.setText("    " + product.getSingleSellerName());
		} else
			brand.setText((new StringBuilder("    "))
					.append(product.getOnSaleCount()).append("家有售")
					.toString());
		// The review block shows only for a product with a review, so a recycled row hides an old one.
		LinearLayout reviewLayout = (LinearLayout) layout.findViewById(R.id.representReview_layout);
		reviewLayout.setVisibility(View.GONE);
		if (product.getRepresentReview() != null
				&& !product.getRepresentReview().equals("")) {
			// representReview exists
			reviewLayout.setVisibility(View.VISIBLE);
			TextView reviewText = (TextView) layout.findViewById(R.id.tvRepresentReview);
			reviewText.setText(Html.fromHtml("\""
					+ product.getRepresentReview() + "\""));
		}
		return layout;
	}
}
