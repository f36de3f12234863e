/*
 * Backs the collected-products list with the activity's collectList, building one product row per
 * position. Each row shows image, title, rating, score, price range and seller count. Images come
 * from the shared ImageLoader, either at once from its cache or later through a
 * ProductImageCallback that finds the row by its image URL tag.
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

final class CollectListAdapter extends BaseAdapter{
	   private Context context;
	   private ImageLoader imageLoader;
	   final NewUserCenterMyCollectsActivity activity;
	   public CollectListAdapter(NewUserCenterMyCollectsActivity activity,Context context,ImageLoader imageLoader){
		   this.activity=activity;
		   this.context = context;
	       this.imageLoader = imageLoader; 
	   }
	@Override
	public int getCount() {
		return this.activity.collectList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.collectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout =(LinearLayout)vi.inflate(R.layout.product,null);
        
        LinearLayout diver = (LinearLayout) linearLayout.findViewById(R.id.new_user_center_mycollects_diver_bottom);
        diver.setVisibility(View.VISIBLE);
        ProductInfo productInfo = (ProductInfo) activity.collectList.get(position);
        String imageurl=productInfo.getImageUrl();
        ImageView imageview=(ImageView)linearLayout.findViewById(R.id.iv);  
        
        // The URL tag is how ProductImageCallback later finds this ImageView once the download
        // finishes.
        imageview.setTag(imageurl);  
        
        // Returns a cached drawable if present, else null, and the image arrives through the
        // callback instead.
        Drawable cachedImage = imageLoader.loadDrawable(imageurl,new ProductImageCallback(CollectListAdapter.this));  
        if(cachedImage!=null){  
        	imageview.setImageDrawable(cachedImage);  
        }
        TextView textView = (TextView) linearLayout.findViewById(R.id.tvproducttitle);
        textView.setMaxLines(2);
        textView.setText(productInfo.getTitle());
        RatingBar ratingBar = (RatingBar) linearLayout.findViewById(R.id.rbproduct);
        ratingBar.setStepSize(0.5f);
        // getStarRating must be a numeric string, or Float.valueOf throws and the row fails.
        ratingBar.setRating(Float.valueOf(productInfo.getStarRating()));
        TextView tvReviewCnt = (TextView) linearLayout.findViewById(R.id.tvReviewCnt);
        // The average score is divided by ten for display, e.g. "45" shows as 4.5 before the score
        // suffix.
        tvReviewCnt.setText((Float.valueOf(productInfo.getAverageScore())/10.0f) + "分" + "    "+productInfo.getReviewCount()+"人评价");
        TextView tvPrice = (TextView) linearLayout.findViewById(R.id.tvPrice);
        String lowestPrice = productInfo.getLowestPrice();
        String highestPrice = productInfo.getHighestPrice();
        //判断最低价和最高价是否相等，是否为“暂无价格”
        if(lowestPrice.equals(highestPrice)){
    		if(lowestPrice.equals("暂无价格")){
    			tvPrice.setText("暂无价格");
    		}else{
    			tvPrice.setText("￥"+Double.parseDouble(lowestPrice));
    		}
    	}else{
    		// Unequal prices show as a range, e.g. "10" and "25" give ￥10.0~25.0.
    		tvPrice.setText("￥"+Double.parseDouble(lowestPrice)+"~"+Double.parseDouble(highestPrice));
    	}
        //判断销售记录
        TextView tvOnsale = (TextView) linearLayout.findViewById(R.id.tvOnsale);
    	// A count of "0" shows no sales, "1" shows the single seller's name, and any other value
    	// shows the count with a shop suffix.
    	if(productInfo.getOnSaleCount().equals("0")){
    		tvOnsale.setText("    暂无销售");
    	}else{
    		if(productInfo.getOnSaleCount().equals("1")){
    			 tvOnsale.setText("    "+productInfo.getSingleSellerName());
    		}else{
    			 tvOnsale.setText("    "+productInfo.getOnSaleCount()+"家有售");
    		}
    	}
		return linearLayout;
	}

    
	

    
}
