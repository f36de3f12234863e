/*
 * WebView client for ShareNodpThread's page: links stay in the same WebView. When a page on the
 * shop site finishes, a logged-in session found in its cookies is copied to shared preferences.
 * Nothing else happens: there is no toast, no finish and no share flag, and missing or email-less
 * cookies are ignored.
 */
package com.gallavan.app;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class ShareNodpWebClient extends WebViewClient {
	final ShareNodpThread shareThread;

	@Override
    public final boolean shouldOverrideUrlLoading(WebView activity, String url) {
    	activity.loadUrl(url);
		return true;
    }

	ShareNodpWebClient(ShareNodpThread shareNodpThread) {
        super();
        this.shareThread = shareNodpThread;
    }

	@Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Handled only for the site prefix, with null tested first.
        if (url != null && url.startsWith("http://www.shopcompare.example")) {
            // Cookies come from the tracking URL's scope, whatever page just finished.
            String cookies = CookieManager.getInstance().getCookie(UrlBuilder.buildTrackUrl());
            if (cookies != null) {
                String[] parts = cookies.split(";");
                Map cookieMap = new HashMap();
                String[] cookieParts;
                int length = (cookieParts = parts).length;
                for (int n = 0; n < length; ++n) {
                    String part = cookieParts[n];
                    // Splits on the first '=' only, so "k=a=b" keeps "a=b" as the value. Bare
                    // names map to "", and repeated names keep the last value.
                    final String[] kvPair = part.split("=", 2);
                    final String key = kvPair[0].trim();
                    final String value = kvPair.length > 1 ? kvPair[1].trim() : "";
                    cookieMap.put(key, value);
                }
                SharedPreferences.Editor editor = AppUtils.prefs.edit();
                // A missing or empty email is not a login, so the editor is left uncommitted.
                if (cookieMap.get("plt_user_email") != null && !cookieMap.get("plt_user_email").equals("")) {
                    editor.putBoolean("isLogin", true);
                    editor.putString("auth", (String) cookieMap.get("plt_auth"));
                    editor.putString("userType", (String) cookieMap.get("plt_user_logined_type"));
                    try {
                        // Email and nickname are decoded as GBK, and the raw strings are stored if
                        // that charset is unsupported; a missing nickname becomes null.
                        editor.putString("email", URLDecoder.decode((String) cookieMap.get("plt_user_email"), "GBK"));
                        editor.putString("nickname", cookieMap.get("plt_user_nickname") == null ? null : URLDecoder.decode((String) cookieMap.get("plt_user_nickname"), "GBK"));
                    } catch (UnsupportedEncodingException ex) {
                        editor.putString("email", (String) cookieMap.get("plt_user_email"));
                        editor.putString("nickname", (String) cookieMap.get("plt_user_nickname"));
                    }
                    editor.putString("userId", (String) cookieMap.get("plt_user_id"));
                    editor.commit();
                }
            }
        }
    }
}
