/*
 * Shows a price comparison passed in under PLUG_IN_DATA: a store list plus up to three labelled
 * summary rows, each made visible only when its text is non-null and non-empty. Tapping the tmall
 * or taobao row finishes this screen and opens the matching sibling activity with the same data,
 * and tapping a store opens either a browser page or a market screen. onTouch gives the tappable
 * rows a pressed background and clears it when the touch ends.
 */
package com.gallavan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.analytics.agent.Analytics;
import com.gallavan.adapter.StoreAdapter;
import com.gallavan.data.PriceComparison;
import com.gallavan.model.Article;
import com.gallavan.util.AppUtils;

public class PlugInB2CActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private StoreAdapter itemAdapter;
	private PriceComparison plugInData;
	
	private LinearLayout b2cLayout;
	private TextView b2cTextView;
	private LinearLayout tmallLayout;
	private TextView tmallTextView;
	private LinearLayout taobaoLayout;
	private TextView taobaoTextView;
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.browser_plug_in_tmall_layout_b2c: {
				// The same PriceComparison is forwarded, and finishing here keeps this screen off
				// the back stack once the sibling opens; the taobao case below works the same way.
				Intent intent = new Intent(this, PlugInTmallActivity.class);
				intent.putExtra("PLUG_IN_DATA", plugInData);
				finish();
				startActivity(intent);
			}
			
			break;
		 case R.id.browser_plug_in_taobao_layout_b2c: {
				Intent intent = new Intent(this, PlugInTaobaoActivity.class);
				intent.putExtra("PLUG_IN_DATA", plugInData);
				finish();
				startActivity(intent);
			}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.plug_in_b2c);
		
		// Requires the intent to carry a PriceComparison under PLUG_IN_DATA whose getPriceResult
		// is non-null, since both are dereferenced below without checks.
		plugInData = (PriceComparison)this.getIntent().getExtras().getSerializable("PLUG_IN_DATA");
		
		b2cLayout = (LinearLayout)findViewById(R.id.browser_plug_in_b2c_layout_b2c);
		b2cTextView = (TextView)findViewById(R.id.browser_plug_in_b2c_textView_b2c);
		tmallLayout = (LinearLayout)findViewById(R.id.browser_plug_in_tmall_layout_b2c);
		tmallTextView = (TextView)findViewById(R.id.browser_plug_in_tmall_textView_b2c);
		
		taobaoLayout = (LinearLayout)findViewById(R.id.browser_plug_in_taobao_layout_b2c);
		taobaoTextView = (TextView)findViewById(R.id.browser_plug_in_taobao_textView_b2c);
		
		tmallLayout.setOnClickListener(this);
		tmallLayout.setOnTouchListener(this);
		taobaoLayout.setOnClickListener(this);
		taobaoLayout.setOnTouchListener(this);
		
		// The b2c row, when shown, keeps the highlight background and is given no click or touch
		// listener, so only the other two rows react to taps.
		if(plugInData.getPriceResult().getB2cText() != null && !plugInData.getPriceResult().getB2cText().equals("")) {
			b2cLayout.setVisibility(LinearLayout.VISIBLE);
			b2cLayout.setBackgroundResource(R.drawable.promotion_title_background);
			b2cTextView.setText("商城" + plugInData.getPriceResult().getB2cText());
		}
		
		if(plugInData.getPriceResult().getTmallText() != null && !plugInData.getPriceResult().getTmallText().equals("")) {
			tmallLayout.setVisibility(LinearLayout.VISIBLE);
			tmallTextView.setText("天猫" + plugInData.getPriceResult().getTmallText());
		}
		
		if(plugInData.getPriceResult().getTaobaoText() != null && !plugInData.getPriceResult().getTaobaoText().equals("")) {
			taobaoLayout.setVisibility(LinearLayout.VISIBLE);
			taobaoTextView.setText("淘宝" + plugInData.getPriceResult().getTaobaoText());
		}
		
		listView = (ListView)findViewById(R.id.browser_listView_b2c);
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		// Adapter positions map directly to store list indexes, which onItemClick relies on when
		// it reads the tapped entry.
		itemAdapter = new StoreAdapter(this, plugInData.getPriceResult().getStoreList());
		listView.setAdapter(itemAdapter);
		itemAdapter.notifyDataSetChanged();
		
		listView.setOnItemClickListener(this);
	}

	/**
	 * Analytics is told of every pause and resume here as in PLTActivity, since this class extends
	 * Activity directly.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A false checkNetwork result leaves the tap without effect, as does a missing comparison,
		// price result or store list.
		if(!AppUtils.checkNetwork(this))
			return;
		
		if(plugInData == null || plugInData.getPriceResult() == null || plugInData.getPriceResult().getStoreList() == null)
			return;
		
		
		// An entry whose price string is exactly "1" opens its url in BrowserActivity; any other
		// value opens MoremarketActivity with its dp id, site id and site name, plus from_browser
		// set to true.
		if(((Article) plugInData.getPriceResult().getStoreList().get(position)).getPrice().equals("1")) {
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("URL", ((Article) plugInData.getPriceResult().getStoreList().get(position)).getUrl());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, MoremarketActivity.class);
			intent.putExtra("DP_ID", ((Article) plugInData.getPriceResult().getStoreList().get(position)).getDpId());
			intent.putExtra("SITE_ID", ((Article) plugInData.getPriceResult().getStoreList().get(position)).getSiteId());
			intent.putExtra("MARKET_NAME", ((Article) plugInData.getPriceResult().getStoreList().get(position)).getSiteName());
			intent.putExtra("from_browser", true);
			startActivity(intent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// ACTION_DOWN and ACTION_MOVE set the pressed background; ACTION_UP, ACTION_CANCEL and
		// ACTION_OUTSIDE clear it, and returning false lets the click listener still run on
		// release.
		if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			switch (v.getId()) {
			case R.id.browser_plug_in_b2c_layout_b2c:
				v.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			case R.id.browser_plug_in_tmall_layout_b2c:
				v.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			case R.id.browser_plug_in_taobao_layout_b2c:
				v.setBackgroundResource(R.drawable.promotion_title_background);
				break;
			}
		} 
		
		if(event.getAction() == MotionEvent.ACTION_CANCEL|| event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			switch (v.getId()) {
			case R.id.browser_plug_in_b2c_layout_b2c:
				v.setBackgroundDrawable(null);
				break;
			case R.id.browser_plug_in_tmall_layout_b2c:
				v.setBackgroundDrawable(null);
				break;
			case R.id.browser_plug_in_taobao_layout_b2c:
				v.setBackgroundDrawable(null);
				break;
			}
		}
		
		return false;
	}
}
