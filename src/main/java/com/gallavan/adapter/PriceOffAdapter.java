package com.gallavan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.ItemListing;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for price-drop listings; imageCache is shared with NetworkImageThread, keyed by
 * image URL and holding soft references to drawables.
 */
public final class PriceOffAdapter extends BaseAdapter {
	private Context context;
	private HashMap imageCache;
	private ArrayList items;

	public PriceOffAdapter(Context paramContext, ArrayList paramArrayList,
			HashMap paramHashMap) {
		context = paramContext;
		items = paramArrayList;
		imageCache = paramHashMap;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View v,
			ViewGroup parent) {
		// A fresh row is inflated on every call, so no stale text or image from a recycled row can
		// carry over.
		View localView = LayoutInflater.from(context).inflate(
				R.layout.price_off_item, null);
		ImageView localImageView = (ImageView) localView
				.findViewById(R.id.price_off_item_imageView);
		TextView localTextView1 = (TextView) localView
				.findViewById(R.id.price_off_item_title_textView);
		TextView localTextView2 = (TextView) localView
				.findViewById(R.id.price_off_item_now_price_textView);
		TextView localTextView3 = (TextView) localView
				.findViewById(R.id.price_off_item_last_price_textView);
		TextView localTextView4 = (TextView) localView
				.findViewById(R.id.price_off_item_site_textView);
		String str1;
		if (((ItemListing) items.get(position)).getTitle() != null)
			localTextView1.setText(((ItemListing) items.get(position)).getTitle());
		String str3;
		// Prices arrive as strings in hundredths; "12345" is shown as "123.45元". A non-numeric
		// string makes parseDouble throw.
		if ((((ItemListing) items.get(position)).getNowPrice() != null)
				&& (!((ItemListing) items.get(position)).getNowPrice().equals(""))) {
			StringBuilder localStringBuilder = new StringBuilder(
					String.valueOf(Double
							.parseDouble(((ItemListing) items.get(position))
									.getNowPrice()) / 100.0D));
			str1 = localStringBuilder.append("元").toString();
			localTextView2.setText(str1);
			localTextView2.getPaint().setFakeBoldText(true);
		}
		if ((((ItemListing) items.get(position)).getLastPrice() != null)
				&& (!((ItemListing) items.get(position)).getLastPrice().equals(""))) {
			StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(Double.parseDouble(((ItemListing)items.get(position)).getLastPrice()) / 100.0D));
		    str3 = localStringBuilder2.append("元").toString();
		    localTextView3.setText(str3);
			// The earlier price is struck through.
			localTextView3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if ((((ItemListing) items.get(position)).getSiteName() != null)
				&& (!((ItemListing) items.get(position)).getSiteName().equals("")))
			localTextView4.setText(((ItemListing) items.get(position)).getSiteName());
		String str4 = ((ItemListing) items.get(position)).getImageUrl();
		// A cached entry may have been cleared by the collector, so a null drawable means it must
		// be fetched again.
		if (imageCache.containsKey(str4)) {
			Drawable localDrawable = (Drawable) ((SoftReference) imageCache
					.get(str4)).get();
			if (localDrawable != null)
				localImageView.setImageDrawable(localDrawable);
			else if ((localDrawable == null)
					&& (!AppUtils.imageLoadDisabled)) {
				new NetworkImageThread(localImageView, str4, imageCache).start();
			}
		} else {
			// With no cache entry the fetch starts even when AppUtils.imageLoadDisabled is set;
			// only the cleared-entry branch checks it.
			new NetworkImageThread(localImageView, str4, imageCache).start();
		}
		return localView;
	}
}
