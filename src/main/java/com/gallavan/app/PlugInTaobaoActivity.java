/*
 * Shows the Taobao part of a price comparison. The PriceComparison passed in under PLUG_IN_DATA
 * fills three source headers (B2C, Tmall, Taobao) and a list of Taobao items. The Taobao header is
 * drawn highlighted as the current source and gets no listeners. Tapping the B2C or Tmall header
 * finishes this screen and starts the matching screen with the same data, so this screen is
 * replaced rather than stacked. Tapping a list row opens that row's URL in BrowserActivity when
 * the network check passes.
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

import com.analytics.agent.Analytics;
import com.gallavan.adapter.SimpleStoreAdapter;
import com.gallavan.data.PriceComparison;
import com.gallavan.model.Promotion;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class PlugInTaobaoActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {
	/**
	 * Deserialized once in onCreate and then read by the header switches and row clicks; every
	 * handler dereferences it and its price result without a null check.
	 */
	private PriceComparison plugInData;

	private LinearLayout b2cLayout;
	private TextView b2cLabel;

	private LinearLayout tmallLayout;
	private TextView tmallLabel;

	private LinearLayout taobaoLayout;
	private TextView taobaoLabel;

	private ListView resultList;
	private SimpleStoreAdapter resultAdapter;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.browser_plug_in_b2c_layout_b2c:
			intent = new Intent(this, PlugInB2CActivity.class);
			intent.putExtra("PLUG_IN_DATA", plugInData);
			// Finishing before starting means Back from the next screen does not come back here;
			// the same PriceComparison object travels on under the same key.
			this.finish();
			startActivity(intent);
			break;
		case R.id.browser_plug_in_tmall_layout_b2c:
			intent = new Intent(this, PlugInTmallActivity.class);
			intent.putExtra("PLUG_IN_DATA", plugInData);
			this.finish();
			startActivity(intent);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.plug_in_b2c);

		// getExtras() is null when the intent carries no extras, so this line throws unless the
		// screen is started with PLUG_IN_DATA set.
		plugInData = (PriceComparison) this.getIntent().getExtras()
				.getSerializable("PLUG_IN_DATA");

		b2cLayout = (LinearLayout) this
				.findViewById(R.id.browser_plug_in_b2c_layout_b2c);
		b2cLabel = (TextView) this
				.findViewById(R.id.browser_plug_in_b2c_textView_b2c);

		tmallLayout = (LinearLayout) this
				.findViewById(R.id.browser_plug_in_tmall_layout_b2c);
		tmallLabel = (TextView) this
				.findViewById(R.id.browser_plug_in_tmall_textView_b2c);

		taobaoLayout = (LinearLayout) this
				.findViewById(R.id.browser_plug_in_taobao_layout_b2c);
		taobaoLabel = (TextView) this
				.findViewById(R.id.browser_plug_in_taobao_textView_b2c);

		// Only the B2C and Tmall headers get listeners; the Taobao header is the current view and
		// stays inert to taps.
		b2cLayout.setOnClickListener(this);
		b2cLayout.setOnTouchListener(this);
		tmallLayout.setOnClickListener(this);
		tmallLayout.setOnTouchListener(this);

		// A header is made visible only when its text is non-null and non-empty; otherwise it
		// keeps the visibility set in the layout. The label is the source name followed by that
		// text, e.g. a text of "(12)" shows as 商城(12).
		if (plugInData.getPriceResult().getB2cText() != null
				&& !plugInData.getPriceResult().getB2cText().equals("")) {
			b2cLayout.setVisibility(View.VISIBLE);
			b2cLabel.setText("商城" + plugInData.getPriceResult().getB2cText());
		}

		if (plugInData.getPriceResult().getTmallText() != null
				&& !plugInData.getPriceResult().getTmallText().equals("")) {
			tmallLayout.setVisibility(View.VISIBLE);
			tmallLabel.setText("天猫" + plugInData.getPriceResult().getTmallText());
		}

		if (plugInData.getPriceResult().getTaobaoText() != null
				&& !plugInData.getPriceResult().getTaobaoText().equals("")) {
			// Only the Taobao header gets this background permanently, which marks it as the
			// selected source; it is the same drawable onTouch uses for a pressed header.
			taobaoLayout.setVisibility(View.VISIBLE);
			taobaoLayout
					.setBackgroundResource(R.drawable.promotion_title_background);
			taobaoLabel.setText("淘宝" + plugInData.getPriceResult().getTaobaoText());
		}

		resultList = (ListView) this.findViewById(R.id.browser_listView_b2c);
		// A transparent cache hint stops the list from filling a solid colour behind its rows
		// while scrolling.
		resultList.setCacheColorHint(Color.TRANSPARENT);
		resultAdapter = new SimpleStoreAdapter(this,
				plugInData.getPriceResult().getTaobaoItems());
		resultList.setAdapter(resultAdapter);

		resultAdapter.notifyDataSetChanged();

		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// When the check fails, the tap is ignored here.
		boolean goodAccessNetwork = AppUtils.checkNetwork(this);
		if (goodAccessNetwork) {
			intent = new Intent(this, BrowserActivity.class);
			// The row position indexes getTaobaoItems() directly because no header or footer views
			// are added to this list; each element is cast to Promotion.
			intent.putExtra(
					"URL",
					((Promotion) plugInData.getPriceResult().getTaobaoItems()
							.get(position)).getUrl());
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent, matching the onResume call below.
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing or dragging over a header paints the pressed background, and lifting,
		// cancelling or moving outside clears it to no background. Returning false leaves the
		// event unconsumed, so the click listener still fires on release.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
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
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE
				|| event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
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
