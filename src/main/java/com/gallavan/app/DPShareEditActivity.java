/*
 * Lets the user edit the share text for one target before submitting. onCreate reads the target
 * title, the product details and FROM_BROWSER from the intent. It then builds the header and, only
 * for browser shares, prefills the editor with a text naming the product title and site.
 * Submitting is handled by ShareClickListener2, which receives this activity and can reach its
 * package-private fields such as editText, format, dpId and url.
 */
package com.gallavan.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

public class DPShareEditActivity extends Activity {

	String title;
	private String productTitle;
	String format;
	private TextView titleView;
	private Button submitButton;
	EditText editText;
	String dpId;
	boolean fromBrowser;
	String url;
	private String productSite;
	String pendingText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dpshareedittext);
		
		// 获取传递的参数
		title = getIntent().getStringExtra("TITLE");
		productTitle = getIntent().getStringExtra("PRODUCT_TITLE");
		format = getIntent().getStringExtra("FORMAT_X");
		dpId = getIntent().getStringExtra("DP_ID");
		fromBrowser = getIntent().getBooleanExtra("FROM_BROWSER", false);
		url = getIntent().getStringExtra("URL");
		productSite = getIntent().getStringExtra("PRODUCT_SITE");
		
		titleView = (TextView)findViewById(R.id.dpshare_edit_text_title);
		// A product share adds the product title to the header. A browser share shows only the
		// target title.
		if(!fromBrowser){
			titleView.setText("分享到" + title + "-" + productTitle );	
		}else{
			titleView.setText("分享到" + title);	
		}
		
		editText = (EditText) findViewById(R.id.dpshare_edit_text);
		
		// Only browser shares get prefilled text. Product shares start with an empty editor.
		if(fromBrowser){
			editText.setText("通过@比价助手#手机自动比价工具#发现了商品："+productTitle + "-" + productSite);
		}
		submitButton = (Button)findViewById(R.id.dpshare_edit_text_submit);
		submitButton.setOnClickListener(new ShareClickListener2(this));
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

}
