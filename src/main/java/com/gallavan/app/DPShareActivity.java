/*
 * Builds a share URL for the chosen target from intent extras and hands the work to a WebView. The
 * URL takes one of two shapes, for a product (with DP_ID) or for a browsed URL. In both shapes the
 * user's text is GBK-encoded, Base64-encoded and URL-encoded into the comment parameter. The
 * WebView gets JavaScript, a chrome client and a web client, and then a PageLoadThread given this
 * activity is started.
 */
package com.gallavan.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallavan.util.Base64Util;
import com.gallavan.util.UrlBuilder;
import dsji.fgpfgg.gdf.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DPShareActivity extends Activity {

	private String dpId;
	private String title;
	private TextView titleView;
	private TextView loadingTextView;
	String format;
	String shareUrl;
	WebView webView;
	ProgressBar progressBar;
	LinearLayout loadingLayout;
	private String content;
	private String url;
	private boolean fromBrowser = false;
	
	
	int progress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dpshareedit);
		title = getIntent().getStringExtra("TITLE");

		dpId = getIntent().getStringExtra("DP_ID");
		format = getIntent().getStringExtra("FORMAT_X");
		content = getIntent().getStringExtra("CONTENT");
		fromBrowser = getIntent().getBooleanExtra("FROM_BROWSER", false);
		url = getIntent().getStringExtra("URL");

		titleView = (TextView) findViewById(R.id.dpshare_title);
		titleView.setText("分享商品到" + title);
		loadingTextView = (TextView) findViewById(R.id.dpshare_LoadingText);
		loadingTextView.setText("正在连接" + title + "...");
		progressBar = (ProgressBar) findViewById(R.id.dpshare_progressBar);
		loadingLayout = (LinearLayout) findViewById(R.id.dpshare_loadingLayout);
		
		
		// In the product case, format "x" and dpId "7" give op=twdp-x-7. A null CONTENT throws at
		// content.getBytes.
		if(!fromBrowser){
			StringBuffer sb = new StringBuffer();
			sb.append("http://www.shopcompare.example/user/oauth/?format=xml&pl="+format);
			sb.append("&op=twdp-"+format);
			sb.append("-"+dpId);
			sb.append("&comment=");
			// If GBK is unsupported, the stack trace is printed and comment stays empty. The rest
			// of the URL is still built.
			try {
				sb.append(URLEncoder.encode(Base64Util.encode(content.getBytes("GBK"))));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sb.append("&from_url="+UrlBuilder.getTrackPath());
			shareUrl= sb.toString();
		}else {
			StringBuffer sb = new StringBuffer();
			sb.append("http://www.shopcompare.example/user/oauth/?pl="+format);
			sb.append("&op=twnodp");
			sb.append("&comment=");
			try {
				// In the browser case, the page URL is appended to the user's text before
				// encoding. A null content becomes "null" through string concatenation.
				sb.append(URLEncoder.encode(Base64Util.encode((content+"分享网址："+url+" ").getBytes("GBK"))));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			sb.append("&from_url="+UrlBuilder.getTrackPath());
			shareUrl= sb.toString();
		}
		
		webView = (WebView) findViewById(R.id.dpshare_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new ShareChromeClient(this));
		webView.setWebViewClient(new DPShareWebClient(this));
		// shareUrl and the WebView are set before the thread starts, so both exist by the time it
		// runs.
		PageLoadThread pageLoadThread = new PageLoadThread(this);
		pageLoadThread.start();
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(this);
	}

}
