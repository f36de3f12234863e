/*
 * Shows the product's large image in a zoomable WebView, using the product sent in the
 * FORWARD_DPBIGPIC extra. The image sits in a centered HTML table, and BigPicChromeClient follows
 * loading and can clear the loading flag through access$300.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import dsji.fgpfgg.gdf.R;

public class DPBigPicActivity extends Activity {
	private WebView webView;
	ProgressDialog progressDialog;
	boolean loading = true;

	static void access$300(DPBigPicActivity activity) {
		activity.loading = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (this.webView != null) {
			// clearCache(true) drops the disk cache as well, so the large image is not kept after
			// leaving.
			this.webView.clearCache(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dpbigpic);
		webView = (WebView) findViewById(R.id.wvdpbigpic);
		webView.getSettings().setBuiltInZoomControls(true);

		com.gallavan.model.ProductInfo info = (com.gallavan.model.ProductInfo) getIntent()
				.getSerializableExtra("FORWARD_DPBIGPIC");
		// Image address is built from the product's urlCrc and siteId joined by a dash.
		String url = "http://img.media.example/dp" + info.getUrlCrc() + "-"
				+ info.getSiteId() + ".jpg";
		String sWebContent = "<table align=center valign=center height=100% >"
				+ "<td align=center > " + "<img src=\"" + url + "\"/>"
				+ "</td> " + "</table>";
		webView.setWebChromeClient(new BigPicChromeClient(this));
		webView.loadDataWithBaseURL("", sWebContent, "text/html", "utf-8", null);
	}
}
