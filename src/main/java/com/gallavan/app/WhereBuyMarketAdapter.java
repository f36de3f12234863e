/*
 * Adapter that shows the WhereBuy activity's items list as market rows, reading that list live on
 * each call rather than holding a copy. Each row gives the market name, price, shipping policy and
 * a buy-method icon.
 */
package com.gallavan.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.model.ProductItem;

final class WhereBuyMarketAdapter extends BaseAdapter {
	
	private Context context;
	
	final WhereBuyActivity activity;

	/**
     * 构造函数
     * @param pactivity WhereBuyActivity
     */
    public WhereBuyMarketAdapter(WhereBuyActivity pactivity, Context context) {
    	this.activity = pactivity;
    	this.context = context;
    }
 
    /**
     * 获得items的数量
     * @return items的个数
     */
    public int getCount() {
        return this.activity.items.size();
    }
 
    /**
     * 获得某个item
     * @param position 位置
     * @return Object
     */
    public Object getItem(int position) {
    	return this.activity.items.get(position);
    }
 
    /**
     * 取得id
     * @param position 位置
     * @return long 项目
     */
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows move.
        return position;
    }

    /**
     * 取得某项目
     * @param position 取得位置
     * @return 项目视图
     */
    public View getView(int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is ignored, so row views are never
		// recycled.
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.market, null);
		//得到商品
		ProductItem item = (ProductItem) this.activity.items.get(position);
		//设置名称
		TextView imageTitleTextView = (TextView) rl.findViewById(R.id.tvmarketname);
		imageTitleTextView.setText(item.getMarketName());
		//设置定价
		TextView imagePriceTextView = (TextView) rl.findViewById(R.id.tvmarketprice);
		imagePriceTextView.setText(String.format("%s%s ", "\uFFE5",item.getPrice()));
		
		TextView imageShipfeePolicyTextView = (TextView) rl.findViewById(R.id.tvmarket_ship_fee_policy);
		imageShipfeePolicyTextView.setText(item.getShipFeePolicy());
		
		//购买方法
		ImageView ImageBuyMethodImageView = (ImageView) rl.findViewById(R.id.ivmarket_buy_method);
		// A getUrlM value of exactly "1" selects the url_m image; any other value selects url_w.
		if(item.getUrlM().equals("1"))
			ImageBuyMethodImageView.setBackgroundResource(R.drawable.url_m);
		else
			ImageBuyMethodImageView.setBackgroundResource(R.drawable.url_w);
		
		return rl;
    }
    
}
