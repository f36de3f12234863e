/*
 * Builds list rows for discounted listings, each showing an ItemListing's title, current price,
 * earlier price, site name and image. Prices arrive as strings in hundredths; each is divided by
 * 100 and suffixed with 元. Images come from a caller-supplied map of soft references keyed by
 * image URL. When an entry is missing or cleared, a NetworkImageThread is started with the row's
 * image view, the URL and that same map.
 */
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

public final class PriceOffAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Maps an image URL to a SoftReference holding a Drawable; the map comes from the caller and
	 * is handed on to every NetworkImageThread this adapter starts.
	 */
	private HashMap imageCache;
	/**
	 * Holds ItemListing objects; getView casts each entry, so an entry of any other type fails
	 * there.
	 */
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
		// Each call inflates a fresh row and leaves the recycled view v unused, so no value from
		// one position can show up in another.
		View itemRow = LayoutInflater.from(context).inflate(
				R.layout.price_off_item, null);
		ImageView imageView = (ImageView) itemRow
				.findViewById(R.id.price_off_item_imageView);
		TextView titleView = (TextView) itemRow
				.findViewById(R.id.price_off_item_title_textView);
		TextView nowPriceView = (TextView) itemRow
				.findViewById(R.id.price_off_item_now_price_textView);
		TextView lastPriceView = (TextView) itemRow
				.findViewById(R.id.price_off_item_last_price_textView);
		TextView siteView = (TextView) itemRow
				.findViewById(R.id.price_off_item_site_textView);
		String nowPriceText;
		if (((ItemListing) items.get(position)).getTitle() != null)
			titleView.setText(((ItemListing) items.get(position)).getTitle());
		String lastPriceText;
		// An empty or missing price leaves the text view as the layout defines it. A non-empty
		// price must parse as a double or parseDouble throws; e.g. "12990" becomes 129.9 and is
		// shown as 129.9元.
		if ((((ItemListing) items.get(position)).getNowPrice() != null)
				&& (!((ItemListing) items.get(position)).getNowPrice().equals(""))) {
			StringBuilder nowPriceBuilder = new StringBuilder(
					String.valueOf(Double
							.parseDouble(((ItemListing) items.get(position))
									.getNowPrice()) / 100.0D));
			nowPriceText = nowPriceBuilder.append("元").toString();
			nowPriceView.setText(nowPriceText);
			nowPriceView.getPaint().setFakeBoldText(true);
		}
		if ((((ItemListing) items.get(position)).getLastPrice() != null)
				&& (!((ItemListing) items.get(position)).getLastPrice().equals(""))) {
			StringBuilder lastPriceBuilder = new StringBuilder(String.valueOf(Double.parseDouble(((ItemListing)items.get(position)).getLastPrice()) / 100.0D));
		    lastPriceText = lastPriceBuilder.append("元").toString();
		    lastPriceView.setText(lastPriceText);
			// The earlier price is struck through.
			lastPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		if ((((ItemListing) items.get(position)).getSiteName() != null)
				&& (!((ItemListing) items.get(position)).getSiteName().equals("")))
			siteView.setText(((ItemListing) items.get(position)).getSiteName());
		String imageUrl = ((ItemListing) items.get(position)).getImageUrl();
		// A key whose reference was cleared yields null from get(); only in that case is
		// AppUtils.imageLoadDisabled checked before reloading, while a URL with no key starts a
		// load directly.
		if (imageCache.containsKey(imageUrl)) {
			Drawable cachedDrawable = (Drawable) ((SoftReference) imageCache
					.get(imageUrl)).get();
			if (cachedDrawable != null)
				imageView.setImageDrawable(cachedDrawable);
			else if ((cachedDrawable == null)
					&& (!AppUtils.imageLoadDisabled)) {
				new NetworkImageThread(imageView, imageUrl, imageCache).start();
			}
		} else {
			new NetworkImageThread(imageView, imageUrl, imageCache).start();
		}
		return itemRow;
	}
}
