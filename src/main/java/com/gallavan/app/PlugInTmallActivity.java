/*
 * Shows the Tmall part of a price comparison, using the same layout and the same PLUG_IN_DATA
 * extra as the Taobao screen. The Tmall header is highlighted as the current source and ignores
 * taps. The B2C and Taobao headers finish this screen and start their own screen with the
 * unchanged data. Rows come from the Tmall items through StoreAdapter2, and a row tap opens the
 * item's URL in BrowserActivity after a network check.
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
import com.gallavan.adapter.StoreAdapter2;
import com.gallavan.data.PriceComparison;
import com.gallavan.model.Tip;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class PlugInTmallActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {
	/**
	 * Read from the intent in onCreate and shared by the header switches and row clicks; it and
	 * its price result are used without null checks.
	 */
	private PriceComparison plugInData;

	private LinearLayout b2cLayout;
	private TextView b2cLabel;

	private LinearLayout tmallLayout;
	private TextView tmallLabel;

	private LinearLayout taobaoLayout;
	private TextView taobaoLabel;

	private ListView resultList;
	private StoreAdapter2 resultAdapter;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.browser_plug_in_b2c_layout_b2c:
			intent = new Intent(this, PlugInB2CActivity.class);
			intent.putExtra("PLUG_IN_DATA", plugInData);
			// finish() runs before startActivity, so this screen leaves the back stack and Back
			// from the next screen skips it.
			this.finish();
			startActivity(intent);
			break;

		case R.id.browser_plug_in_taobao_layout_b2c:
			intent = new Intent(this, PlugInTaobaoActivity.class);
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

		// Throws when the intent has no extras at all, so callers must always supply PLUG_IN_DATA.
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

		// Listeners go on the B2C and Taobao headers only; the Tmall header is the current view
		// and gets none.
		b2cLayout.setOnClickListener(this);
		b2cLayout.setOnTouchListener(this);
		taobaoLayout.setOnClickListener(this);
		taobaoLayout.setOnTouchListener(this);

		if (plugInData.getPriceResult().getB2cText() != null
				&& !plugInData.getPriceResult().getB2cText().equals("")) {
			b2cLayout.setVisibility(View.VISIBLE);
			b2cLabel.setText("商城" + plugInData.getPriceResult().getB2cText());
		}

		// A source header is shown only for non-null, non-empty text; its label prefixes the
		// source name, e.g. a Tmall text of "(3)" becomes 天猫(3).
		if (plugInData.getPriceResult().getTmallText() != null
				&& !plugInData.getPriceResult().getTmallText().equals("")) {
			tmallLayout.setVisibility(View.VISIBLE);
			// The Tmall header keeps the pressed-style background for as long as the screen is
			// open, which marks it as the selected source.
			tmallLayout
					.setBackgroundResource(R.drawable.promotion_title_background);
			tmallLabel.setText("天猫" + plugInData.getPriceResult().getTmallText());
		}

		if (plugInData.getPriceResult().getTaobaoText() != null
				&& !plugInData.getPriceResult().getTaobaoText().equals("")) {
			taobaoLayout.setVisibility(View.VISIBLE);
			taobaoLabel.setText("淘宝" + plugInData.getPriceResult().getTaobaoText());
		}

		resultList = (ListView) this.findViewById(R.id.browser_listView_b2c);
		resultList.setCacheColorHint(Color.TRANSPARENT);
		// The list shows getTmallItems(), and onItemClick later reads the same list by position.
		resultAdapter = new StoreAdapter2(this,
				plugInData.getPriceResult().getTmallItems());
		resultList.setAdapter(resultAdapter);

		resultAdapter.notifyDataSetChanged();

		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// When the network check fails, the row tap does nothing here.
		boolean goodAccessNetwork = AppUtils.checkNetwork(this);
		if (goodAccessNetwork) {
			intent = new Intent(this, BrowserActivity.class);
			// The position maps straight onto getTmallItems() because the list has no header or
			// footer; each element is cast to Tip.
			intent.putExtra("URL",
					((Tip) plugInData.getPriceResult().getTmallItems().get(position))
							.getUrl());
			startActivity(intent);
		}
	}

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
	public boolean onTouch(View v, MotionEvent event) {
		// Down or move paints the pressed background, and up, cancel or outside clears it.
		// Returning false lets the view's own handling continue, so onClick still runs after the
		// press.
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
