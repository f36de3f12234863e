/*
 * Turns HisDPActivity.history, a list of ProductInfo, into product rows with image, title, star
 * rating, score, review count, price and seller line. Images come from ImageLoader. A cached
 * drawable is set at once; otherwise ProductImageCallback2 later finds the image view by its URL
 * tag inside the activity's list view and fills it. Rows are built fresh from the live history
 * list on each call.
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

import com.gallavan.model.ProductInfo;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

final class HisDpProductAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private Context context;
	final HisDPActivity activity;

	public HisDpProductAdapter(HisDPActivity a, Context c, ImageLoader il) {
		activity = a;
		context = c;
		imageLoader = il;
	}

	@Override
	public int getCount() {
		return activity.history.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time; the recycled view argument is not used.
        LinearLayout llProduct = (LinearLayout) li.inflate(R.layout.product, null);
        ProductInfo unit = (ProductInfo)activity.history.get(pos);
        
        // The image view is tagged with its URL so the loader callback can find it
        String imageUrl = unit.getImageUrl(); 
        ImageView ivImageView = (ImageView) llProduct.findViewById(R.id.iv);
        ivImageView.setTag(imageUrl);
        // Only a non-null return is applied here. A null return leaves the image for the callback
        // to set once loading ends.
        Drawable cachedImage = imageLoader.loadDrawable(imageUrl, 
                new ProductImageCallback2(this));
        if (cachedImage != null) {
            ivImageView.setImageDrawable(cachedImage);
        }

        TextView tvproducttitle = (TextView) llProduct.findViewById(R.id.tvproducttitle);
        tvproducttitle.setMaxLines(2);
        tvproducttitle.setText(unit.getTitle());
        
        RatingBar rb = (RatingBar) llProduct.findViewById(R.id.rbproduct);
        // A step of 0.5 lets values like 3.5 show a half star. Float.valueOf throws
        // NumberFormatException for text that is not a number.
        rb.setStepSize(0.5f);
        rb.setRating(Float.valueOf(unit.getStarRating()));
        
        TextView tvReviewCnt = (TextView) llProduct.findViewById(R.id.tvReviewCnt);
        float score = Float.valueOf(unit.getAverageScore());
        // The average score is divided by ten, e.g. "85" with 12 reviews shows "8.5分    12人评价".
        tvReviewCnt.setText((score/10) + "分    " + unit.getReviewCount() + "人评价");

        TextView tvPrice = (TextView) llProduct.findViewById(R.id.tvPrice);
        String price_low = unit.getLowestPrice();
        String price_high = unit.getHighestPrice();
        // Equal low and high prices show one price, e.g. "99" gives "￥99". The no-price text is
        // shown without the currency sign. Different prices show a range, e.g. "99" and "120" give
        // "￥99~120".
        if(price_low.equals(price_high))
        {
        	if(price_low.equals("暂无价格"))
        		tvPrice.setText("暂无价格");
        	else
        		tvPrice.setText("￥" + price_low);
        }
        else
        {
        	tvPrice.setText("￥" + price_low + "~" + price_high);
        }
        
        TextView tvOnsale =  (TextView) llProduct.findViewById(R.id.tvOnsale);
        // The count is compared as text. "0" shows the no-sales line, "1" shows the single
        // seller's name, and any other value shows the count, e.g. "3家有售".
        if(unit.getOnSaleCount().equals("0"))
        	tvOnsale.setText("    暂无销售");
        else if(unit.getOnSaleCount().equals("1"))
        	tvOnsale.setText("    " + unit.getSingleSellerName());
        else 
        	tvOnsale.setText("    " + unit.getOnSaleCount() + "家有售");

        return llProduct;
	}

	
}
