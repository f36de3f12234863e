/*
 * Builds an OAuth share URL without a dpId and loads it on the UI thread into the same WebView,
 * with a ShareNodpWebClient attached. Its comment parameter holds a fixed label, the activity's
 * url and the pending text, turned into GBK bytes, then Base64, then URL-encoded.
 */
package com.gallavan.app;

import android.webkit.WebView;

import com.gallavan.util.Base64Util;
import com.gallavan.util.UrlBuilder;

import dsji.fgpfgg.gdf.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ShareNodpThread extends Thread {
	final ShareClickListener2 listener;

	ShareNodpThread(ShareClickListener2 shareClickListener2) {
        super();
        this.listener = shareClickListener2;
    }

	@Override
    public final void run() {
        StringBuffer oauthUrl = new StringBuffer();
        oauthUrl.append("http://www.shopcompare.example/user/oauth/?pl="
                + listener.activity.format);
        oauthUrl.append("&op=twnodp");
        oauthUrl.append("&comment=");
        // The url and the text are joined by one space after the label. If GBK is unsupported, the
        // comment parameter stays empty but the request is still built.
        try {
            oauthUrl.append(URLEncoder.encode(Base64Util.encode(("分享网址："
                    + listener.activity.url + " " + listener.activity.pendingText)
                    .getBytes("GBK"))));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        oauthUrl.append("&from_url=" + UrlBuilder.getTrackPath());
        String loadUrl = oauthUrl.toString();
        // The WebView belongs to the UI thread, so it is set up and loaded there.
        listener.activity.runOnUiThread(() -> {
            final WebView oauthWebView = (WebView) listener.activity.findViewById(R.id.dpshare_edit_webview);
            oauthWebView.getSettings().setJavaScriptEnabled(true);
            // Here this is the ShareNodpThread rather than the lambda, so the client can reach the
            // listener.
            oauthWebView.setWebViewClient(new ShareNodpWebClient(this));
            oauthWebView.loadUrl(loadUrl);
        });
    }
}
