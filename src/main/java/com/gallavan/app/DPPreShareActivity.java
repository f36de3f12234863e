/*
 * Shows a share-target picker for either a product or a browsed web page, chosen by the
 * FROM_BROWSER intent extra. onCreate reads the intent extras into fields, sets the header text,
 * then fills each of the five share-target containers with an inflated label view and a click
 * listener that is handed this activity. The activity is also the touch listener for every
 * container, and it only swaps the pressed and normal backgrounds. Analytics pause and resume
 * calls follow the activity lifecycle.
 */
package com.gallavan.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

public class DPPreShareActivity extends Activity implements View.OnTouchListener {
	
	/**
	 * These fields are filled from intent extras in onCreate and are package-private, so code in
	 * the same package can read them from this activity.
	 */
	String dpId;
	String title;
	String price;
	boolean fromBrowser = false;
	String url;
	String productSite;
	String productTitle;

	private LinearLayout sinaButton;
	private LinearLayout tencentButton;
	private LinearLayout renrenButton;
	private LinearLayout qqZoneButton;
	private LinearLayout messageEmailButton;

	// Keeps characters until a width budget of 21 is spent; multibyte characters cost 2
	static String cutToWidth(String s) {
		StringBuffer buffer = new StringBuffer();
		int remaining = 21;
		// The loop stops at the end of the string or once the budget is spent. A 2-cost character
		// is still appended when only 1 is left, so the output can cost up to 22. An empty string
		// gives "", and a null string throws at s.length().
		for (int index = 0; index < s.length() && remaining > 0; index++) {
			String character = String.valueOf(s.charAt(index));
			// Cost comes from the platform default charset. For example, "ab中" costs 1+1+2=4 when
			// that charset encodes 中 in more than one byte.
			if (character.getBytes().length > 1) {
				remaining -= 2;
				buffer.append(character);
			} else {
				remaining--;
				buffer.append(character);
			}
		}
		return buffer.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dppresharemain);

		dpId = getIntent().getStringExtra("DP_ID");
		title = getIntent().getStringExtra("DP_TITLE");
		price = getIntent().getStringExtra("PRICE");

		fromBrowser = getIntent().getBooleanExtra("FROM_BROWSER", false);
		url = getIntent().getStringExtra("URL");
		productSite = getIntent().getStringExtra("PRODUCT_SITE");
		productTitle = getIntent().getStringExtra("PRODUCT_TITLE");

		TextView titleTextView = (TextView) findViewById(R.id.dppreshare_title);
		// A product share shows its title in the header, while a browser share shows a fixed
		// header with no title.
		if(!fromBrowser){
			titleTextView.setText("分享商品-" + title);
		}else {
			titleTextView.setText("分享网址");
		}

		sinaButton = (LinearLayout) findViewById(R.id.dppreshare_sina);
		tencentButton = (LinearLayout) findViewById(R.id.dppreshare_tencent);
		renrenButton = (LinearLayout) findViewById(R.id.dppreshare_renren);
		qqZoneButton = (LinearLayout) findViewById(R.id.dppreshare_qqzone);
		messageEmailButton = (LinearLayout) findViewById(R.id.dppreshare_messageemail);
		sinaButton.setOnTouchListener(this);
		tencentButton.setOnTouchListener(this);
		renrenButton.setOnTouchListener(this);
		qqZoneButton.setOnTouchListener(this);
		messageEmailButton.setOnTouchListener(this);
		
		// Each container is forced visible here, whatever its state in the layout.
		sinaButton.setVisibility(View.VISIBLE);
		tencentButton.setVisibility(View.VISIBLE);
		renrenButton.setVisibility(View.VISIBLE);
		qqZoneButton.setVisibility(View.VISIBLE);
		messageEmailButton.setVisibility(View.VISIBLE);
		
		// Every share target is wired the same way: inflate its tip layout, set the label, add it
		// into the container, then attach a click listener built from this activity.
		View sinaView = View.inflate(this, R.layout.dpshare_sina, null);
		TextView sinaTextview = (TextView) sinaView.findViewById(R.id.tvdpsharetip_sina);
		sinaTextview.setText("新浪微博");
		sinaButton.addView(sinaView);
		sinaButton.setOnClickListener(new WeiboShareClickListener(this));

		View tencentView = View.inflate(this, R.layout.dpshare_tencent, null);
		TextView tencentTextView = (TextView) tencentView.findViewById(R.id.tvdpsharetip_tencent);
		tencentTextView.setText("腾讯微博");
		tencentButton.addView(tencentView);
		tencentButton.setOnClickListener(new TencentWeiboShareClickListener(this));

		View renrenView = View.inflate(this, R.layout.dpshare_renren, null);
		TextView renrenTextView = (TextView) renrenView.findViewById(R.id.tvdpsharetip_renren);
		renrenTextView.setText("人人网");
		renrenButton.addView(renrenView);
		renrenButton.setOnClickListener(new RenrenShareClickListener(this));

		View qqZoneView = View.inflate(this, R.layout.dpshare_qqzone, null);
		TextView qqZoneTextView = (TextView) qqZoneView.findViewById(R.id.tvdpsharetip_qqzone);
		qqZoneTextView.setText("QQ空间");
		qqZoneButton.addView(qqZoneView);
		qqZoneButton.setOnClickListener(new QzoneShareClickListener(this));

		View messageEmailView = View.inflate(this, R.layout.dpshare_messageemail, null);
		TextView messageEmailTextView = (TextView) messageEmailView.findViewById(R.id.tvdpsharetip_messageemail);
		messageEmailTextView.setText("邮件短信");
		messageEmailButton.addView(messageEmailView);
		messageEmailButton.setOnClickListener(new ShareClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {	
		
		// DOWN and MOVE show the pressed background. UP, CANCEL and OUTSIDE restore the normal
		// one.
		if((event.getAction()== MotionEvent.ACTION_DOWN)||(event.getAction()==MotionEvent.ACTION_MOVE))
		{
			view.setBackgroundResource(R.drawable.bg_corners_clicked);
		}
		else if((event.getAction()==MotionEvent.ACTION_UP)||(event.getAction()==MotionEvent.ACTION_CANCEL)||(event.getAction()==MotionEvent.ACTION_OUTSIDE)){
			view.setBackgroundResource(R.drawable.bg_corners);
		}
		// Returning false leaves the event unconsumed, so the view still handles it and the click
		// listeners set in onCreate still fire.
		return false;
	}
}
