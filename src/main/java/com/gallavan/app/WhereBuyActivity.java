/*
 * Shows the markets selling one product, taken from the ProductDetail passed as "TO_WHERE_BUY".
 * Tapping a row opens either MoremarketActivity or a browser page. The markets list feeds both the
 * adapter, built at field init with this activity as context and callback, and onItemClick, which
 * indexes it by row position.
 */
package com.gallavan.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavan.data.ProductDetail;
import com.gallavan.model.ProductItem;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.List;

public class WhereBuyActivity extends PLTActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private WhereBuyMarketAdapter adapter = new WhereBuyMarketAdapter(this, this);
	List items;
	private String title;
	private String priceStart;
	private int index = 0;

	@Override
	public void onClick(View v) {
		// Every click first goes through the shared tab switcher; only the header then gets extra
		// handling.
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab,
				promotionTab, homeTab);
		switch (v.getId()) {
		case R.id.headerwherebuy:
			// The jump to the top happens only when there are more than seven markets.
			if(items.size()>7)
				listView.setSelection(0);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wherebuy);
		
		// A bodyHeight of 0 makes the screen close at once: it leaves the activity stack and
		// finishes without building the list, so items stays null.
		if(AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
		} else {
		this.priceStart = this.getIntent().getStringExtra("PRICE_START");
			
		listView = (ListView) findViewById(R.id.lvwherebuy);

		listView.setCacheColorHint(Color.TRANSPARENT);
		ProductDetail data = (ProductDetail) this.getIntent().getExtras()
				.getSerializable("TO_WHERE_BUY");
		items = data.getMarkets();
		TextView titlev = (TextView) this.findViewById(R.id.tvwherebuytitle);
		title = data.getProduct().getTitle();
		titlev.setText(title);
		this.findViewById(R.id.headerwherebuy).setOnClickListener(this);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(this);
	}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is passed to the shared handler and reported as handled.
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		if (!AppUtils.checkNetwork(this))
			return;

		ProductItem item = (ProductItem) items.get(position);
		Intent it;
		// A getMore of "1" opens MoremarketActivity with DP_ID forwarded from this screen's own
		// intent, plus the market's name, site id and URL. getMore and getUrlM must not be null,
		// since equals is called on them.
		if (item.getMore().equals("1")) {
			it = new Intent(this, MoremarketActivity.class);
			it.putExtra("DP_ID", getIntent().getStringExtra("DP_ID"));
			it.putExtra("MARKET_NAME", item.getMarketName());
			it.putExtra("SITE_ID", item.getSiteId());
			it.putExtra("URL", item.getUrl());
		} else {
			// Either getUrlM value builds the same BrowserActivity intent; an empty item title
			// falls back to this screen's TITLE extra.
			if(((ProductItem)items.get(position)).getUrlM().equals("1")) {
				it = new Intent(this, BrowserActivity.class);
				it.putExtra("URL", ((ProductItem)items.get(position)).getUrl());
				if(((ProductItem)items.get(position)).getTitle().equals(""))
					it.putExtra("TITLE", this.getIntent().getStringExtra("TITLE"));
				else
					it.putExtra("TITLE", ((ProductItem)items.get(position)).getTitle());
				startActivity(it);
				return;
			} else {
				it = new Intent(this, BrowserActivity.class);
				it.putExtra("URL", ((ProductItem)items.get(position)).getUrl());
				if(((ProductItem)items.get(position)).getTitle().equals(""))
					it.putExtra("TITLE", this.getIntent().getStringExtra("TITLE"));
				else
					it.putExtra("TITLE", ((ProductItem)items.get(position)).getTitle());
			}
		}
		startActivity(it);
	}
}
